/*
 * Turns say-hi errors on ItInfoActivity into feedback for the user. Code 14 opens a recharge
 * dialog whose confirm button leads to the VIP screen, code 27 produces no feedback at all, and
 * every other code shows a say-hi-failed toast.
 */
package com.lannelio.flame.ui.userinfo;

import androidx.lifecycle.Observer;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.ErrorData;

import binding.ActivityItInfoBinding;
import app.dialog2.RechargeDialog;
import util.ToastUtil;

public final class ErrorObserver implements Observer {
    public final ItInfoActivity activity;

    public ErrorObserver(ItInfoActivity itInfoActivity) {
        this.activity = itInfoActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = ((ErrorData) obj).code;
        if (i == 14) {
            int i2 = ItInfoActivity.REQUEST_CODE;
            ItInfoActivity itInfoActivity = this.activity;
            RechargeDialog rechargeDialog = new RechargeDialog(itInfoActivity, itInfoActivity.getString(R.string.five_say_hello_to_recharge));
            // VipDialogListener records the click source and opens VipActivity when the dialog is
            // confirmed.
            rechargeDialog.listener = new VipDialogListener(itInfoActivity);
            // The dialog is shown against the root view taken from the activity's binding.
            rechargeDialog.show(((ActivityItInfoBinding) itInfoActivity.binding).rootView);
        } else if (i != 27) {
            ToastUtil.show(R.string.sayhi_failed, 0);
        }
    }
}
