package app.vip.handlers;

import com.lannelio.flame.ui.vip.VipActivity;

import app.support.VipManager;

/**
 * Records the member state VipManager reports.
 */
public final class VipPayTypeSelectListener implements VipManager.VipCallback {
    public final VipActivity activity;

    public VipPayTypeSelectListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i) {
        activity.memberState = i;
    }

    @Override
    public void onFailure() {
        // -1 means the state is unknown.
        activity.memberState = -1;
    }
}
