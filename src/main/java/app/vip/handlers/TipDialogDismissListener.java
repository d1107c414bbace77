/*
 * Click listener that only dismisses the TipDialog passed in at construction.
 */
package app.vip.handlers;

import android.view.View;

public final class TipDialogDismissListener implements View.OnClickListener {
    public final TipDialog dialog;

    public TipDialogDismissListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
