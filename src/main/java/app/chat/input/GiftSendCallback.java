/*
 * Reacts to the outcome of sending a gift from the gift panel. On success it lowers the balance
 * the panel keeps in pageIndex by the gift's price, builds a gift attachment from the server
 * response, sends it as a custom P2P message to the panel's user and closes the panel. On failure
 * it either opens the diamond recharge screen or shows a network toast, and closes the panel in
 * both cases.
 */
package app.chat.input;

import android.content.Intent;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannelio.woochat.chat.atcholder.CustomMsgSendGiftAttachment;
import com.lannelio.woochat.chat.fragment.GiftPanel;
import com.lannelio.woodata.entities.response.SendGiftRe;

import analytics.AnalyticsHelper;
import x7.ChatContext;
import app.res2.StringRes;
import app.support.GiftSender;
import util.ToastUtil;

public final class GiftSendCallback implements GiftSender.SendCallback {
    public final GiftPanel panel;

    public GiftSendCallback(GiftPanel giftPanel) {
        this.panel = giftPanel;
    }

    @Override
    public void onSendSuccess(SendGiftRe sendGiftRe) {
        // The balance is adjusted locally rather than queried again: with 100 shown and a price of
        // 30 the text becomes 70, and a price above the balance clamps it to 0.
        this.panel.pageIndex -= this.panel.giftRe.price;
        if (this.panel.pageIndex < 0) {
            this.panel.pageIndex = 0;
        }
        ((TextView) this.panel.binding.balanceText).setText(String.valueOf(this.panel.pageIndex));
        CustomMsgSendGiftAttachment customMsgSendGiftAttachment = new CustomMsgSendGiftAttachment(sendGiftRe.iconUrl, sendGiftRe.userGiftName, sendGiftRe.giftId, sendGiftRe.diamond, sendGiftRe.userGiftDesc, sendGiftRe.integral, sendGiftRe.anchorGiftName, sendGiftRe.anchorGiftDesc, sendGiftRe.dynamicEffects);
        IMMessage createCustomMessage = MessageBuilder.createCustomMessage(this.panel.user.imId, SessionTypeEnum.P2P, customMsgSendGiftAttachment);
        ChatContext chatContext = this.panel.chatContext;
        chatContext.sendMessage(createCustomMessage);
        chatContext.closePanel();
    }

    @Override
    public void onSendFail(int i, Throwable th) {
        // Failure code 9 opens the recharge screen, with the analytics source set to
        // chat_gift_send before it starts; every other code shows the network-broken toast.
        if (i == 9) {
            AnalyticsHelper.Holder.INSTANCE.source = "chat_gift_send";
            Intent intent = new Intent("com.lannelio.flame.diamondrecharge");
            this.panel.activity.startActivity(intent);
        } else {
            ToastUtil.show(StringRes.net_broken, 0);
        }
        this.panel.chatContext.closePanel();
    }
}
