/*
 * Hides the tip layout on ItInfoActivity whenever the view it is attached to is touched.
 */
package com.lannelio.flame.ui.userinfo;

import android.view.MotionEvent;
import android.view.View;

import binding.ActivityItInfoBinding;

public final class ItInfoTouchListener implements View.OnTouchListener {
    public final ItInfoActivity activity;

    public ItInfoTouchListener(ItInfoActivity itInfoActivity) {
        this.activity = itInfoActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ((ActivityItInfoBinding) this.activity.binding).layoutTip.setVisibility(8);
        // Returning false leaves the event unconsumed, so the view still handles the same touch
        // normally.
        return false;
    }
}
