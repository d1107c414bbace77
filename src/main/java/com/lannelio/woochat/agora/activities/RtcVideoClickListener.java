/*
 * Hang-up handler for the video call screen. Type 0 logs an event for the channel, hangs it up and
 * finishes the screen. Any other type rejects the pending invite while the call is live and then
 * logs, or only finishes the screen once callEnded is set.
 */
package com.lannelio.woochat.agora.activities;

import android.view.View;

import app.calnotix.CalnoTixHelper;

import app.chat.HangupHelper;

public final class RtcVideoClickListener implements View.OnClickListener {
    public final int type;
    public final RtcVideoCallActivity activity;
    public RtcVideoClickListener(RtcVideoCallActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(new StringBuilder("swChannelId="), activity.channelId, 5032, "CallVideoActivity",
                        "ConsumeDiamond");
                HangupHelper.hangup(activity.channelId);
                activity.finish();
                break;
            default:
                if (!activity.callEnded) {
                    // Here the rejection runs before the event is logged, the reverse of the audio
                    // screen's handler.
                    CalnoTixHelper.Holder.INSTANCE.autoRejectInvite(CalnoTixHelper.Holder.INSTANCE.pendingInvite, false);
                    com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(new StringBuilder("swChannelId="), activity.channelId, 5028, "CallVideoActivity",
                            "ConsumeDiamond");
                } else {
                    activity.finish();
                }
                break;
        }
    }
}
