/*
 * Click handler for the audio call screen, with the action picked by the type code. Type 0 toggles
 * local audio muting on the engine and swaps the mute icon. Type 1 logs an event and cancels the
 * outgoing invite. Any other value sends an allow-call request for "voiceChat", throttled against
 * repeat taps.
 */
package com.lannelio.woochat.agora.activities;

import android.view.View;

import app.http.ApiClient;
import app.res2.DrawableRes;
import app.calnotix.CalnoTixHelper;

import com.lannelio.woochat.agora.utils.AVChatSoundPlayer;
import com.lannelio.woodata.entities.request.AllowCallReq;

public final class RtcAudioClickListener implements View.OnClickListener {
    public final int type;
    public final RtcAudioCallActivity activity;

    public RtcAudioClickListener(RtcAudioCallActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // The flag flips first, so the engine call and the icon both use the new value;
                // true means local audio is muted.
                activity.muted = !activity.muted;

                CalnoTixHelper.Holder.INSTANCE.rtcEngine.muteLocalAudioStream(activity.muted);


                // update ui
                if (activity.muted) {
                    activity.binding.muteButton.setImageResource(DrawableRes.icon_chat_voice_off);
                } else {
                    activity.binding.muteButton.setImageResource(DrawableRes.icon_chat_voice_on);
                }
                break;
            case 1:
                com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(new StringBuilder("swChannelId="), activity.channelId, 5036, "CallAudioActivity",
                        "ConsumeDiamond");
                CalnoTixHelper.Holder.INSTANCE.cancelOutgoingInvite();
                break;
            default:
                // ignore repeated taps within 5 seconds
                if (System.currentTimeMillis() - activity.lastClickTime >= 5000L) {
                    com.netease.nimlib.s.MiscHelpers.appendAndLogEvent(new StringBuilder("swChannelId="), activity.channelId, 5038, "CallAudioActivity",
                            "ConsumeDiamond");
                    activity.clicked = true;
                    // Listeners are removed before cancel(), so cancelling the animator does not
                    // fire their cancel or end callbacks.
                    if (activity.ringAnimator != null) {
                        activity.ringAnimator.removeAllListeners();
                        activity.ringAnimator.cancel();
                    }

                    // The timestamp changes only after the check passes, so ignored taps do not
                    // extend the wait.
                    activity.lastClickTime = System.currentTimeMillis();
                    activity.showLoading();

                    AVChatSoundPlayer.getInstance().stopPlayback();

                    AllowCallReq req = new AllowCallReq(activity.userId, "voiceChat");
                    // The server's answer goes to an AudioCallAllowListener that holds this
                    // activity.
                    ApiClient.InstanceHolder.instance.allowCall(req, activity, new AudioCallAllowListener(activity));
                }
                break;
        }
    }
}
