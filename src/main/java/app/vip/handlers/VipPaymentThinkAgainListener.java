/*
 * On confirm, sets the click source to payment_thinkagain before tracking a page_to_VIP click, so
 * the click carries that source; cancel does nothing.
 */
package app.vip.handlers;

import analytics.AnalyticsHelper;
import app.dialog2.VipBackDialog;

public final class VipPaymentThinkAgainListener implements VipBackDialog.VipCallback {
    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        AnalyticsHelper.ClickSourceTracker.INSTANCE.clickSource = "payment_thinkagain";
        AnalyticsHelper.ClickSourceTracker.INSTANCE.trackClick(0L, 0L, "page_to_VIP");
    }
}
