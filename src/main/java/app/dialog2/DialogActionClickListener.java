/*
 * One click listener shared by three popups. The tag passed at construction says which popup the
 * owner is and what a click does. Tag 0 closes a register guide popup, tag 1 opens a chat from a
 * retention dialog, and any other tag confirms a VIP back dialog. In both dialog cases the popup
 * is dismissed after the callback runs.
 */
package app.dialog2;

import android.view.View;

import utils.ActivityUtils;
import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.flame.ui.main.MainPopupCallback;
import com.lannelio.woodata.entities.response.BlissRetentionRsp;

public final class DialogActionClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public DialogActionClickListener(Object owner, int tag) {
        action = tag;
        target = owner;
    }

    @Override
    public final void onClick(View v) {

        // The owner must match the tag, or the cast in the chosen branch throws
        // ClassCastException. For example, RetentionDialog passes 1, and VipBackDialog passes 2,
        // which falls to default.
        switch (action) {
            case 0:
                ((RegisterGuidePopup) target).popup.dismiss();
                break;
            case 1: {
                RetentionDialog retentionDialog = (RetentionDialog) target;
                RetentionDialog.RetentionCallback callback = retentionDialog.listener;
                if (callback != null) {
                    // The retention listener must be a MainPopupCallback. The chat opens only when
                    // its activity holds a retention response, and that response's user detail is
                    // passed to openChat.
                    MainActivity mainActivity = ((MainPopupCallback) callback).activity;
                    BlissRetentionRsp rsp = mainActivity.retentionRsp;
                    if (rsp != null) {
                        ActivityUtils.openChat(mainActivity, rsp.userDetail, null);
                    }
                }
                // The dialog is dismissed whether or not a chat was opened.
                retentionDialog.popup.dismiss();
                break;
            }
            default: {
                VipBackDialog vipBackDialog = (VipBackDialog) target;
                VipBackDialog.VipCallback callback = vipBackDialog.listener;
                if (callback != null) {
                    callback.onConfirm();
                }
                vipBackDialog.popup.dismiss();
                break;
            }
        }
    }
}
