/*
 * Click handler in the gift panel that opens the diamond recharge screen through an implicit
 * intent action.
 */
package app.chat.input;

import android.content.Intent;
import android.view.View;

import com.lannelio.woochat.chat.fragment.GiftPanel;

import tracking.ClickSourceTracker;

public final class DiamondRechargeClickListener implements View.OnClickListener {
    public final GiftPanel panel;

    public DiamondRechargeClickListener(GiftPanel giftPanel) {
        this.panel = giftPanel;
    }

    @Override
    public void onClick(View view) {
        // Set before the activity starts, so the source is already recorded when the recharge
        // screen opens.
        ClickSourceTracker.Holder.INSTANCE.source = "chat_gift_dia"; // 记录来源
        panel.activity.startActivity(new Intent("com.lannelio.flame.diamondrecharge"));
    }
}
