package logger;

import android.util.Log;

/** Debug log lines for screen lifecycle traces, under one tag. */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
