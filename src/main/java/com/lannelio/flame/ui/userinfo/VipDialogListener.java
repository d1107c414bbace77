/*
 * Handles the recharge dialog that ErrorObserver shows: confirming records "user_hi" as the click
 * source and opens VipActivity, and cancelling does nothing.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.flame.ui.vip.VipActivity;

import app.dialog2.RechargeDialog;
import tracking.ClickSourceTracker;

public final class VipDialogListener implements RechargeDialog.RechargeCallback {
    public final ItInfoActivity activity;

    public VipDialogListener(ItInfoActivity itInfoActivity) {
        this.activity = itInfoActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // The source is set before VipActivity starts.
        ClickSourceTracker.Holder.INSTANCE.source = "user_hi";
        VipActivity.start(this.activity, false);
    }
}
