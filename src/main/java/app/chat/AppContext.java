package app.chat;

import android.content.Context;

/**
 * Lazy holder singleton. The context stays null until something assigns it.
 */
public final class AppContext {
    public Context context;

    public static final class InstanceHolder {
        public static final AppContext instance = new AppContext();
    }
}
