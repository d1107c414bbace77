/*
 * Closes the DismissableDialog given at construction whenever the view this listener is set on is
 * clicked, and does nothing else.
 */
package app.vip.handlers;

import android.view.View;

public final class ConfirmDialogDismissListener implements View.OnClickListener {
    public final DismissableDialog dialog;

    public ConfirmDialogDismissListener(DismissableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
