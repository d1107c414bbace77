/*
 * Handles the answer to a RechargeDialog shown from VideoFragment. Confirming records a click
 * source and opens the VIP screen from the fragment's activity. Cancelling does nothing, so the
 * dialog's own dismissal is the only effect.
 */
package com.lannelio.flame.ui.main;

import com.lannelio.flame.ui.vip.VipActivity;

import app.dialog2.RechargeDialog;
import tracking.ClickSourceTracker;

public final class ShowHiConfirmListener implements RechargeDialog.RechargeCallback {
    public final VideoFragment fragment;

    public ShowHiConfirmListener(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override // app.dialog2.RechargeDialog.RechargeCallback
    public final void onCancel() {
    }

    @Override // app.dialog2.RechargeDialog.RechargeCallback
    public final void onConfirm() {
        ClickSourceTracker.Holder.INSTANCE.clickSource = "show_hi";
        VipActivity.start(this.fragment.getActivity(), false);
    }
}
