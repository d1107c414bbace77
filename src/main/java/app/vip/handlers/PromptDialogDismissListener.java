/*
 * Click listener that only dismisses the PromptDialog passed in at construction.
 */
package app.vip.handlers;

import android.view.View;

public final class PromptDialogDismissListener implements View.OnClickListener {
    public final PromptDialog dialog;

    public PromptDialogDismissListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
