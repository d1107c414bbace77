package util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and the screen size, from the device's display metrics.
 */
public final class DensityUtils {

    /** Screen width in pixels. */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    /** Screen height in pixels. */
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    private DensityUtils() {
    }

    /** dp in pixels, rounded. */
    public static int dp2px(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
