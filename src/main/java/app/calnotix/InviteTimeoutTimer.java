/*
 * Counts down an invite's timeout in one-second ticks, doing nothing on each tick. When it
 * finishes and helperRef is set, it sends a call message with value 4 built from callState, then
 * marks isCallEstablished. It also tells the listener about the timeout and hangs up. With no
 * helperRef, finishing has no effect.
 */
package app.calnotix;

import android.os.CountDownTimer;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.lannelio.woochat.agora.bean.rtm_event.InviteTalkInfo;

public final class InviteTimeoutTimer extends CountDownTimer {
    public final CalnoTixHelper manager;

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        CalnoTixHelper helper = this.manager;
        CalnoTixHelper.HelperRef ref = helper.helperRef;
        if (ref != null) {
            if (helper.callState != null) {
                // The message is skipped when no call state was stored, but the timeout handling
                // below still runs.
                CalnoTixHelper.sendCallMessage(ref.helper, (ChannelType) helper.callState.getNameText(), (String) helper.callState.getHeadImage(), 4, ((InviteTalkInfo) helper.callState.getContainer()).rAccId);
            }
            helper.isCallEstablished = true;
            if (helper.callListener != null) {
                helper.callListener.onTimeout();
            }
            helper.hangUp();
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
    }

    public InviteTimeoutTimer(CalnoTixHelper helper, long millisInFuture) {
        // Ticks are one second apart; the total comes from the caller, such as timeoutMillis in
        // InviteCallback.
        super(millisInFuture, 1000L);
        this.manager = helper;
    }
}
