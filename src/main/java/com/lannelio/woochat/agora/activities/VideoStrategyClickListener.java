/*
 * Click handler for the video strategy screen, with the action picked by type. Type 0 toggles
 * previewEnabled and swaps the voice icon to match. Type 1 finishes the screen. Any other value
 * stops sound playback before finishing it.
 */
package com.lannelio.woochat.agora.activities;

import android.view.View;

import app.res2.DrawableRes;

import com.lannelio.woochat.agora.utils.AVChatSoundPlayer;

public final class VideoStrategyClickListener implements View.OnClickListener {
    public final int type;
    public final VideoStrategyActivity activity;

    public VideoStrategyClickListener(VideoStrategyActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // Flag and icon change together: true pairs with the voice-on icon, false with
                // voice-off.
                if (activity.previewEnabled) {
                    activity.binding.voiceButton.setImageResource(DrawableRes.icon_chat_voice_off);
                    activity.previewEnabled = false;
                } else {
                    activity.binding.voiceButton.setImageResource(DrawableRes.icon_chat_voice_on);
                    activity.previewEnabled = true;
                }
                break;
            case 1:
                activity.finish();
                break;
            default:
                AVChatSoundPlayer.getInstance().stopPlayback();
                activity.finish();
                break;
        }
    }
}
