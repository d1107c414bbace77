/*
 * Fills the profile screen's voice and video price labels from a list of price entries delivered
 * to this LiveData observer. Each entry's type is matched case-insensitively: "voiceChat" sets the
 * voice label, and "videoChat" sets the video label and also writes the cost into the shared
 * CallPriceConfig singleton. Entries of any other type are skipped, and a later entry of the same
 * type overwrites an earlier one.
 */
package com.lannelio.flame.ui.userinfo;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.netease.nimlib.s.MiscHelpers;
import com.lannelio.woochat.custom.CallPriceConfig;
import com.lannelio.woodata.entities.response.AudioVideoRe;

import java.util.List;

import binding.ActivityItInfoBinding;

public final class AudioVideoCostObserver implements Observer {
    public final ItInfoActivity activity;

    public AudioVideoCostObserver(ItInfoActivity itInfoActivity) {
        this.activity = itInfoActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast assumes the LiveData carries a List of AudioVideoRe; a null value would throw
        // here.
        for (AudioVideoRe audioVideoRe : (List<AudioVideoRe>) obj) {
            if ("voiceChat".equalsIgnoreCase(audioVideoRe.type)) {
                ItInfoActivity itInfoActivity = this.activity;
                TextView textView = ((ActivityItInfoBinding) itInfoActivity.binding).tvVoicePrice;
                // The cost is appended to a fresh builder with an empty suffix, and the resulting
                // text is set on the label.
                MiscHelpers.appendIntAndSetText(new StringBuilder(), audioVideoRe.cost, "", textView);
            } else if ("videoChat".equalsIgnoreCase(audioVideoRe.type)) {
                ItInfoActivity itInfoActivity2 = this.activity;
                TextView textView2 = ((ActivityItInfoBinding) itInfoActivity2.binding).tvVideoPrice;
                MiscHelpers.appendIntAndSetText(new StringBuilder(), audioVideoRe.cost, "", textView2);
                // The price an outgoing video call from this profile shows and charges.
                CallPriceConfig.Holder.INSTANCE.videoCallPrice = audioVideoRe.cost;
            }
        }
    }
}
