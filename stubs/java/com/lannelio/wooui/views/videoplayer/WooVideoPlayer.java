/*
 * Stand-in for the app's GSYVideoPlayer-based feed player (the GSY video player is not served
 * here). No decoding or rendering: it keeps the url, cover and key of the video it was given and
 * records each play request in calls, so the feed and its adapters run.
 */
package com.lannelio.wooui.views.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class WooVideoPlayer extends FrameLayout {
    /** Every call made on this player, e.g. "setVideoUrl https://.../a.mp4", "startPlayLogic". */
    public final List<String> calls = new ArrayList<>();
    public String videoUrl;
    public String coverUrl;
    public boolean playing;

    public WooVideoPlayer(Context context) {
        super(context);
    }

    public WooVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the video and its cover (or title); a new video is not playing yet.
     */
    public void setVideoUrl(String url, String cover) {
        videoUrl = url;
        coverUrl = cover;
        playing = false;
        calls.add("setVideoUrl " + url);
    }

    /**
     * Key of the current video, under which the video manager pauses and resumes it.
     */
    public String getCurrentKey() {
        return videoUrl;
    }

    public void startPlayLogic() {
        playing = true;
        calls.add("startPlayLogic");
    }
}
