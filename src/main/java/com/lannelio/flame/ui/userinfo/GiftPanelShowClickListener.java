/*
 * Opens the gift panel by setting the gift mask and the panel's root layout to VISIBLE (0).
 */
package com.lannelio.flame.ui.userinfo;

import android.view.View;

import binding.ItInfoBinding;

public final class GiftPanelShowClickListener implements View.OnClickListener {
    public final UserInfoObserver owner;
    public GiftPanelShowClickListener(UserInfoObserver owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        ItInfoActivity activity = this.owner.activity;
        // giftPanel is assigned in UserInfoObserver, so a click while it is still null leaves the
        // mask hidden and does nothing.
        if (activity.giftPanel != null) {
            ((ItInfoBinding) activity.binding).giftMask.setVisibility(0);
            activity.giftPanel.binding.rootLayout.setVisibility(0);
        }
    }
}
