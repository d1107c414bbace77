package app.vip.handlers;

import com.lannelio.flame.ui.vip.VipActivity;

import app.support.VipManager;

/**
 * Records the pay type index chosen through VipManager.
 */
public final class VipPayTypeSelectListener implements VipManager.VipCallback {
    public final VipActivity activity;

    public VipPayTypeSelectListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i) {
        activity.selectedPayType = i;
    }

    @Override
    public void onFailure() {
        // -1 means no pay type is selected.
        activity.selectedPayType = -1;
    }
}
