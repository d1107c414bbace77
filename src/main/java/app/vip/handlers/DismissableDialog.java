package app.vip.handlers;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain confirm dialog of the VIP screens; its close button gets a {@link ConfirmDialogDismissListener}.
 */
public class DismissableDialog extends Dialog {

    public DismissableDialog(Context context) {
        super(context);
    }
}
