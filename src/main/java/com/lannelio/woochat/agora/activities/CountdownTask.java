/*
 * Timer task that runs a ten-second countdown on the video call screen. Each tick is posted to the
 * activity's handler, so the counter is read and changed only inside the posted runnable.
 */
package com.lannelio.woochat.agora.activities;

import android.widget.TextView;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {

    public final RtcVideoCallActivity activity;

    public int remainingSeconds = 10;

    public CountdownTask(RtcVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.post(() -> {

            // At zero, the order is: timeout hang-up, the label shows "0s", then onCountdownEnd.
            // Eleven ticks show 10s down to 0s.
            if (remainingSeconds == 0) {
                activity.hangUpOnTimeout();
            }

            if (remainingSeconds >= 0) {
                TextView tvCountdown = activity.binding.countdownText;
                com.netease.nimlib.s.MiscHelpers.appendIntAndSetText(new StringBuilder(), remainingSeconds, "s", tvCountdown);
            }

            if (remainingSeconds == 0) {
                RtcVideoCallActivity.onCountdownEnd(activity);
            }
            // The counter keeps decreasing below zero, and later ticks then change nothing.
            remainingSeconds--;
        });
    }
}
