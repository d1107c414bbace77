package util;

import android.util.Log;

/**
 * Debug log lines of the message list, written to logcat.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
