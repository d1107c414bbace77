package j7;

import android.util.Log;

/**
 * Log lines of the chat screen, written to logcat.
 */
public final class ChatLog {

    private ChatLog() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
