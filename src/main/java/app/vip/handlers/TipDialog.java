package app.vip.handlers;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain tip dialog of the VIP screens; its close button gets a {@link TipDialogDismissListener}.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
    }
}
