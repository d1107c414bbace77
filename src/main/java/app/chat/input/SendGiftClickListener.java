/*
 * Sends the gift last picked in the gift panel to the panel's user, using the user's string id and
 * the gift id.
 */
package app.chat.input;

import android.view.View;

import com.lannelio.woochat.chat.fragment.GiftPanel;
import com.lannelio.woodata.entities.request.SendGiftReq;
import com.lannelio.woodata.entities.response.GiftRe;

import app.res2.StringRes;
import app.support.RequestManager;

public final class SendGiftClickListener implements View.OnClickListener {
    public final GiftPanel panel;

    public SendGiftClickListener(GiftPanel giftPanel) {
        this.panel = giftPanel;
    }

    @Override
    public void onClick(View view) {
        GiftRe giftRe = panel.giftRe;
        // With no gift picked, the tap does nothing.
        if (giftRe != null) {
            String str = panel.user.userStringId;
            String str2 = giftRe.id;
            SendGiftReq sendGiftReq = new SendGiftReq(str, str2);

            panel.chatContext.showLoading(StringRes.send);
            // Loading is shown and the send button hidden before the request goes out;
            // GiftSendCallback receives the result.
            panel.binding.sendButton.setVisibility(View.GONE);
            RequestManager.SingletonHolder.instance.sendGift(panel.activity.toString(), sendGiftReq, new GiftSendCallback(panel));
        }
    }
}
