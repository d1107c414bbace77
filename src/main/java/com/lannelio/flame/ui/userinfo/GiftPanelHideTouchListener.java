/*
 * Closes the gift panel when the dimming mask is touched, by setting both the mask and the panel's
 * root layout to GONE (8).
 */
package com.lannelio.flame.ui.userinfo;

import android.view.MotionEvent;
import android.view.View;

import binding.ItInfoBinding;

public final class GiftPanelHideTouchListener implements View.OnTouchListener {
    public final UserInfoObserver owner;
    public GiftPanelHideTouchListener(UserInfoObserver owner) { this.owner = owner; }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ItInfoActivity activity = this.owner.activity;
        ((ItInfoBinding) activity.binding).giftMask.setVisibility(8);
        activity.giftPanel.binding.rootLayout.setVisibility(8);
        // Returning true consumes the touch, so views under the mask never receive it.
        return true;
    }
}
