package util;

/**
 * Toasts of the main screens; shown like every other toast of the app.
 */
public final class AniToastUtil {

    private AniToastUtil() {
    }

    /** Shows the string resId for duration (Toast.LENGTH_SHORT / LENGTH_LONG). */
    public static void show(int resId, int duration) {
        ToastUtil.show(resId, duration);
    }
}
