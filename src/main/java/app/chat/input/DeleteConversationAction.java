/*
 * Confirmation callback for deleting a conversation from the recent contacts list. Closing the
 * dialog through onDismiss removes the recent contact and its local chat history from the message
 * service, drops the row at the stored position from the adapter's data, then posts a follow-up
 * task on the shared main handler with no delay. onShow only dismisses the popup and deletes
 * nothing.
 */
package app.chat.input;

import android.widget.PopupWindow;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.callbacks.ContactDeleteCallback;
import app.dialog2.ConfirmDialog;
import app.tasks.DelayedTask;

public final class DeleteConversationAction implements ConfirmDialog.ConfirmCallback {
    public final RecentContactsFragment fragment;
    public final RecentContact msgBoxBean;
    public final MsgService msgService;
    public final String recentId;
    public final int recentPosition;
    public final SessionTypeEnum recentType;

    @Override
    public final void onShow(PopupWindow popupWindow) {
        popupWindow.dismiss();
    }

    public DeleteConversationAction(RecentContactsFragment recentContactsFragment, MsgService msgService, RecentContact recentContact, String str, SessionTypeEnum sessionTypeEnum, int i) {
        this.fragment = recentContactsFragment;
        this.msgService = msgService;
        this.msgBoxBean = recentContact;
        this.recentId = str;
        this.recentType = sessionTypeEnum;
        this.recentPosition = i;
    }

    @Override
    public final void onDismiss(PopupWindow popupWindow) {
        popupWindow.dismiss();
        this.msgService.deleteRecentContact(this.msgBoxBean);
        this.msgService.clearChattingHistory(this.recentId, this.recentType, false);
        // The stored index is used as is, so it must still point at this conversation's row when
        // the dialog closes.
        this.fragment.adapter.data.remove(this.recentPosition);
        ContactDeleteCallback callback = new ContactDeleteCallback(this, 15);
        // A zero delay still runs the task on a later pass of the main loop, after this callback
        // has returned.
        BaseBindingFragment.mainHandler.postDelayed(new DelayedTask(22, this.fragment, callback), 0L);
    }
}
