/*
 * Dialog button handler that closes one of three call screens, picked by the type code given at
 * construction. Type 0 finishes the strategy preview screen. Type 1 stops sound playback and
 * finishes the audio call screen. Any other value hangs up the video call, stops playback,
 * finishes that screen and resets the shared call state.
 */
package com.lannelio.woochat.agora.activities;

import android.content.DialogInterface;

import com.lannelio.woochat.agora.utils.AVChatSoundPlayer;
import com.lannelio.woochat.custom.CustomCallHelper;
import com.lannelio.wooui.activity.BaseWooActivity;

public final class ActivityExitClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final BaseWooActivity activity;

    public ActivityExitClickListener(BaseWooActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Each branch casts the stored activity to the class its type expects, so a mismatched
        // activity and type throw ClassCastException on click.
        switch(type) {
            case 0:
                PreviewVideoStrategyActivity video = (PreviewVideoStrategyActivity) this.activity;
                video.finish();
                break;
            case 1:
                RtcAudioCallActivity audio = (RtcAudioCallActivity) this.activity;
                AVChatSoundPlayer.getInstance().stopPlayback();
                audio.finish();
                break;
            default:
                RtcVideoCallActivity video1 = (RtcVideoCallActivity) this.activity;
                video1.hangUp();
                AVChatSoundPlayer.getInstance().stopPlayback();
                video1.finish();
                // Only this branch clears the call state and releases call resources; the audio
                // branch leaves both untouched.
                CustomCallHelper.clearCallState();
                CustomCallHelper.releaseCallResources();
                break;
        }
    }
}
