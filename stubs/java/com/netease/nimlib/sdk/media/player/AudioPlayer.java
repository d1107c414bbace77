/*
 * Stand-in for the IM SDK's AudioPlayer (not served here). A device, so a plain stand-in: it plays nothing
 * aloud, but keeps the calls' state and delivers the listener's events on the main thread: prepared, the
 * position every 500 ms, then completion when the recording's length has passed (stop() interrupts it).
 * The length comes from what the AudioRecorder stand-in wrote into the file; a file without it lasts 0 ms.
 */
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.nimlib.sdk.media.record.AudioRecorder;

public class AudioPlayer {
    private static final long TICK_MS = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private OnPlayListener listener;
    private boolean playing;
    private long duration;
    private long startedAt;
    private long startPosition;
    private int streamType = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long position = getCurrentPosition();
            if (position >= duration) {
                playing = false;
                if (listener != null) {
                    listener.onCompletion();
                }
                return;
            }
            if (listener != null) {
                listener.onPlaying(position);
            }
            handler.postDelayed(this, Math.min(TICK_MS, duration - position));
        }
    };

    public AudioPlayer(Context context) {
    }

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public OnPlayListener getOnPlayListener() {
        return listener;
    }

    /** streamType is an AudioManager stream (0 earpiece, 3 speaker). */
    public void start(int streamType) {
        if (playing) {
            stop();
        }
        this.streamType = streamType;
        if (path == null) {
            if (listener != null) {
                final OnPlayListener target = listener;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        target.onError("no data source");
                    }
                });
            }
            return;
        }
        duration = AudioRecorder.readRecordedLength(path);
        startPosition = 0;
        startedAt = SystemClock.uptimeMillis();
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPrepared();
                }
                tick.run();
            }
        });
    }

    public void seekTo(int position) {
        startPosition = Math.max(0, Math.min(position, duration));
        startedAt = SystemClock.uptimeMillis();
    }

    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        if (listener != null) {
            final OnPlayListener target = listener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onInterrupt();
                }
            });
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return startPosition;
        }
        return Math.min(duration, startPosition + SystemClock.uptimeMillis() - startedAt);
    }

    public int getStreamType() {
        return streamType;
    }
}
