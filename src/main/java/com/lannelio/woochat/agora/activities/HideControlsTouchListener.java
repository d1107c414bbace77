/*
 * Touch handler that hides the call controls container and the controls panel's bottom bar. It
 * returns true, so every touch it receives is consumed.
 */
package com.lannelio.woochat.agora.activities;

import android.view.MotionEvent;
import android.view.View;

public final class HideControlsTouchListener implements View.OnTouchListener {
    public final RtcVideoCallActivity activity;
    public HideControlsTouchListener(RtcVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.binding.controlsContainer.setVisibility(View.GONE);
        activity.controlsPanel.bottomBar.container.setVisibility(View.GONE);
        return true;
    }
}
