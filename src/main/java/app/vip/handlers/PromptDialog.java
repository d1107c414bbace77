package app.vip.handlers;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain prompt dialog of the VIP screens; its close button gets a {@link PromptDialogDismissListener}.
 */
public class PromptDialog extends Dialog {

    public PromptDialog(Context context) {
        super(context);
    }
}
