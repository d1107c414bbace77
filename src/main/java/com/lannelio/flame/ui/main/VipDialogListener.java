/*
 * Answers the recharge dialog for VideoFragment: confirming opens DiamondActivity with false as
 * its flag, and cancelling does nothing.
 */
package com.lannelio.flame.ui.main;

import com.lannelio.flame.ui.vip.DiamondActivity;
import app.dialog2.RechargeDialog;

public final class VipDialogListener implements RechargeDialog.RechargeCallback {
    public final VideoFragment owner;

    public VipDialogListener(VideoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // getActivity() is null once the fragment is detached, and in that case the null is passed
        // on to DiamondActivity.start.
        DiamondActivity.start(this.owner.getActivity(), false);
    }
}
