package common;

import com.blankj.utilcode.util.Utils;

/** Reads string resources through the application context, for code that has no context at hand. */
public final class StringResolver {

    private StringResolver() {
    }

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }
}
