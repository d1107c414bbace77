package app.prevalent;

import app.dialog2.RechargeDialog;

import com.lannelio.flame.ui.vip.DiamondActivity;

/**
 * Answer to the "not enough diamonds" recharge dialog on the popular list: confirming opens the
 * diamond page, cancelling only closes the dialog.
 */
public final class CountryLoadCallback implements RechargeDialog.RechargeCallback {

    public final PrevalentFragment fragment;

    public CountryLoadCallback(PrevalentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        DiamondActivity.start(fragment.getActivity(), false);
    }

    @Override
    public void onCancel() {
    }
}
