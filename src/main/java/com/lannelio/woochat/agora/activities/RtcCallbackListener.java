/*
 * Holds a reference to the video call screen and implements KeyboardCallback without overriding
 * any method here.
 */
package com.lannelio.woochat.agora.activities;

import call.KeyboardVisibilityListener;

public final class RtcCallbackListener implements KeyboardVisibilityListener.KeyboardCallback {
    public final RtcVideoCallActivity activity;
    public RtcCallbackListener(RtcVideoCallActivity activity) {
        this.activity = activity;
    }
}
