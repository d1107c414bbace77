/*
 * Stand-in for the IM SDK's AudioRecorder (not served here). A device, so a plain stand-in: it captures no
 * sound. startRecord creates the recording file and reports ready/start; completeRecord and handleEndRecord
 * finish it, writing the recorded length into the file (the AudioPlayer stand-in plays that long), and
 * report success, cancel or failure; reaching the maximum duration is reported after that many seconds.
 * Callbacks come on the main thread.
 */
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class AudioRecorder {
    private static final String HEADER = "stand-in recording, length ms: ";

    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private File file;
    private long startedAt;
    private boolean recording;

    private final Runnable maxReached = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                callback.onRecordReachedMaxTime(maxDuration);
            }
        }
    };

    /** maxDuration in seconds. */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType == null ? RecordType.AAC : recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + recordType.getFileSuffix());
        startedAt = SystemClock.uptimeMillis();
        recording = true;
        final File started = file;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRecordReady();
                callback.onRecordStart(started, recordType);
            }
        });
        if (maxDuration > 0) {
            handler.postDelayed(maxReached, maxDuration * 1000L);
        }
    }

    /** Ends the recording: cancel throws it away, otherwise it is kept with the time recorded so far. */
    public void completeRecord(boolean cancel) {
        finish(!cancel, SystemClock.uptimeMillis() - startedAt);
    }

    /** Ends a recording that reached its maximum; duration in seconds. */
    public void handleEndRecord(boolean isSuccess, int duration) {
        finish(isSuccess, duration * 1000L);
    }

    public boolean isRecording() {
        return recording;
    }

    public void destroyAudioRecorder() {
        if (recording) {
            finish(false, 0);
        }
    }

    private void finish(final boolean keep, final long length) {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(maxReached);
        final File recorded = file;
        boolean written = false;
        if (keep) {
            try (Writer writer = new FileWriter(recorded)) {
                writer.write(HEADER + length);
                written = true;
            } catch (IOException e) {
                written = false;
            }
        } else {
            recorded.delete();
        }
        final boolean ok = written;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!keep) {
                    callback.onRecordCancel();
                } else if (ok) {
                    callback.onRecordSuccess(recorded, length, recordType);
                } else {
                    callback.onRecordFail();
                }
            }
        });
    }

    /** The length written by this stand-in into a recording file, or 0 when the file has none. */
    public static long readRecordedLength(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            if (line != null && line.startsWith(HEADER)) {
                return Long.parseLong(line.substring(HEADER.length()).trim());
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
        return 0;
    }
}
