/*
 * Reacts to the recharge dialog's buttons for ItInfoActivity: confirming opens DiamondActivity
 * with false as its flag, and cancelling does nothing.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.flame.ui.vip.DiamondActivity;

import app.dialog2.RechargeDialog;

public final class DiamondDialogListener implements RechargeDialog.RechargeCallback {
    public final ItInfoActivity activity;

    public DiamondDialogListener(ItInfoActivity itInfoActivity) {
        this.activity = itInfoActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        DiamondActivity.start(this.activity, false);
    }
}
