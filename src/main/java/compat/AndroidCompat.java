package compat;

import android.os.Build;
import android.view.WindowManager;

/**
 * Window settings that depend on the Android version.
 */
public final class AndroidCompat {

    private AndroidCompat() {
    }

    /** Lets the window draw into the display cutout on the short edges (Android 9+). */
    public static void applyCutoutMode(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
