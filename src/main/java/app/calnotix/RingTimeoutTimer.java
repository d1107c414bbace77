/*
 * Ends a call ten seconds after start, in one-second ticks. onCallEnded is reported only if no
 * user has joined, while hangUp runs in every case.
 */
package app.calnotix;

import android.os.CountDownTimer;

public final class RingTimeoutTimer extends CountDownTimer {
    public final CalnoTixHelper manager;

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        CalnoTixHelper helper = this.manager;
        if (!helper.isUserJoined) {
            helper.callListener.onCallEnded();
        }
        helper.hangUp();
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
    }

    public RingTimeoutTimer(CalnoTixHelper helper) {
        super(10000L, 1000L);
        this.manager = helper;
    }

}
