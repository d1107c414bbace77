package com.shuyu.gsyvideoplayer.utils;

/*
 * Stand-in for GSYVideoPlayer's GSYVideoType (the player is not served here): keeps the display
 * mode the app sets for its players.
 */
public final class GSYVideoType {
    private static int showType;

    private GSYVideoType() {
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}
