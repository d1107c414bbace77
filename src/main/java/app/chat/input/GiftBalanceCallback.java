/*
 * Handles the diamond balance response for the gift panel, storing the stone count in the panel's
 * pageIndex field and showing it in the balance text.
 */
package app.chat.input;

import android.widget.TextView;

import com.lannelio.woochat.chat.fragment.GiftPanel;
import com.lannelio.woodata.entities.response.DiamondRe;
import com.lannelio.woodata.http.callback.HttpResponeListener;

public final class GiftBalanceCallback implements HttpResponeListener {
    public final GiftPanel panel;

    public GiftBalanceCallback(GiftPanel giftPanel) {
        this.panel = giftPanel;
    }

    @Override
    public void onStart(String str) {
    }

    @Override
    public void onFinished() {
    }

    /**
     * Start, finish and failure are ignored, so a failed request leaves the previous balance on
     * screen.
     */
    @Override
    public void onFailure(String str, int i, Throwable th) {
    }

    @Override
    public void onSuccess(String str, Object obj) {
        GiftPanel giftPanel = this.panel;
        giftPanel.pageIndex = ((DiamondRe) obj).stone;
        // Negative balances are clamped, so a stone value of -5 is stored and shown as 0.
        if (giftPanel.pageIndex < 0) {
            giftPanel.pageIndex = 0;
        }
        ((TextView) this.panel.binding.balanceText).setText(String.valueOf(this.panel.pageIndex));
    }
}
