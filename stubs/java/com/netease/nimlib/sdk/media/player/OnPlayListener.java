/* Stand-in for the IM SDK's OnPlayListener (not served here): playback events of an AudioPlayer. */
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    /** Position reached, in milliseconds. */
    void onPlaying(long curPosition);
}
