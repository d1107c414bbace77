/*
 * Hang-up handler for the audio call screen. Type 0 logs an event for the channel, hangs it up and
 * finishes the screen. Any other type rejects the pending invite while the call is still live, or
 * only finishes the screen once callEnded is set.
 */
package com.lannelio.woochat.agora.activities;

import android.view.View;

import app.chat.HangupHelper;
import app.calnotix.CalnoTixHelper;

public final class RtcAudioHangupClickListener implements View.OnClickListener {
    public final int type;
    public final RtcAudioCallActivity activity;
    public RtcAudioHangupClickListener(RtcAudioCallActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(new StringBuilder("swChannelId="), activity.channelId, 5032, "CallAudioActivity",
                        "ConsumeDiamond");
                HangupHelper.hangup(activity.channelId);
                activity.finish();
                break;
            default:
                if (!activity.callEnded) {
                    com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(new StringBuilder("swChannelId="), activity.channelId, 5028, "CallAudioActivity",
                            "ConsumeDiamond");
                    // The rejection passes false as its flag, and this branch does not finish the
                    // activity itself.
                    CalnoTixHelper.Holder.INSTANCE.autoRejectInvite(CalnoTixHelper.Holder.INSTANCE.pendingInvite, false);
                } else {
                    activity.finish();
                }
                break;
        }
    }
}
