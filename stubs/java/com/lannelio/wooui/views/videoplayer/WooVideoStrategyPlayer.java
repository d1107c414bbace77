/*
 * Stand-in for the app's GSYVideoPlayer-based player of the incoming strategy video (the GSY video
 * player is not served here): a WooVideoPlayer stand-in that also keeps the mute and looping
 * settings and the state listener it is given.
 */
package com.lannelio.wooui.views.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import callback.ClickCallback;

public class WooVideoStrategyPlayer extends WooVideoPlayer {
    public boolean mute;
    public boolean looping;
    public ClickCallback stateUiListener;

    public WooVideoStrategyPlayer(Context context) {
        super(context);
    }

    public WooVideoStrategyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        calls.add("setMute " + mute);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        calls.add("setLooping " + looping);
    }

    public void setGSYStateUiListener(ClickCallback listener) {
        stateUiListener = listener;
    }
}
