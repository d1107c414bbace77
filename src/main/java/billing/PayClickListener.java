/*
 * One click handler serves three kinds of view, chosen by the type given at construction, and
 * casts its three payload fields to what that branch expects. Type 0 hands a payment to a dialog's
 * pay listener, sends Google Pay apart from other methods based on the selected adapter row, then
 * closes the popup. Type 1 shows the progress bar in place of the status icon and builds a send
 * task from the message's content. Any other type passes everything to
 * MsgViewHolderText.onTranslateClick.
 */
package billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannelio.woochat.chat.atcholder.viewholder.MsgViewHolderText;
import com.lannelio.woodata.entities.response.PayListRe;

import msgview.ChatInputBinding;
import msgview.MsgHolder;

import java.io.Serializable;

import call.MessageSendTask;
import msgsend.MessageCallback;

/**
 * 点击事件
 */
public final class PayClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0, 1, or any other value for the default; target, extra and
     * data must match that branch or the casts throw ClassCastException.
     */
    public final int type;
    public final  Object target;
    public final  Object extra;
    public final Serializable data;

    public PayClickListener(Object target, Object extra, Serializable data, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                DialogHolder dialogHolder = (DialogHolder) target;
                String payment = (String) extra;
                String tipText = (String) data;
                // With no pay listener set the click does nothing and the popup stays open.
                if (dialogHolder.payListener != null) {
                    // The row at selectedPosition decides the path: a type of "googlepay" in any
                    // letter case calls onGooglePay without the row, and any other type passes the
                    // row to onPay.
                    if (((PayListRe) dialogHolder.payAdapter.getItem(dialogHolder.payAdapter.selectedPosition)).type.equalsIgnoreCase("googlepay")) dialogHolder.payListener.onGooglePay(payment, tipText);
                        else dialogHolder.payListener.onPay(payment, (PayListRe)dialogHolder.payAdapter.getItem(dialogHolder.payAdapter.selectedPosition), tipText);
                    // The popup is dismissed only after a pay call has been made, and only if it
                    // is showing.
                    PopupWindow popupWindow = dialogHolder.popupWindow;
                    if (popupWindow != null && popupWindow.isShowing()) {
                        dialogHolder.popupWindow.dismiss();
                    }
                }
                break;
            case 1:
                ChatInputBinding binding = (ChatInputBinding) extra;
                IMMessage message = (IMMessage) data;
                ((ProgressBar) binding.progressBar).setVisibility(View.VISIBLE);
                ((ImageView) binding.statusIcon).setVisibility(View.GONE);
                String text = message.getContent();
                new MessageSendTask(message, text, false, new MessageCallback());
                break;
            default:
                MsgViewHolderText.onTranslateClick((MsgViewHolderText) target, (MsgHolder) extra, (IMMessage) data, v);
                break;
        }
    }
}
