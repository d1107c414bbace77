package common;

import android.util.Log;

/** Debug log lines under a caller's tag. */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
