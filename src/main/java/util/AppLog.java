package util;

import android.util.Log;

/**
 * The app's log lines, written to logcat under the caller's tag.
 */
public final class AppLog {

    private AppLog() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** A notable event (e.g. the screen opened from a notification). */
    public static void logEvent(String event, String detail) {
        Log.i("AppEvent", event + ": " + detail);
    }
}
