package support;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Dark status bar icons on a light screen. MIUI and Flyme ROMs have their own window flags for it;
 * elsewhere the system flag of API 23 is used. {@link #lightModeType} remembers which way worked.
 */
public final class StatusBarUtil {

    /** 0 = not probed yet, 1 = MIUI flag, 2 = Flyme flag, 3 = system flag. */
    public static int lightModeType = 0;

    private StatusBarUtil() {
    }

    /** Sets MIUI's dark status bar flag; false when the window has no such flag (not MIUI). */
    public static boolean setMiuiLightMode(Window window) {
        if (window == null) {
            return false;
        }
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setSystemLightMode(window);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Sets Flyme's dark status bar icon flag; false when the window has no such flag (not Flyme). */
    public static boolean setOtherRomLightMode(Window window) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams params = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            meizuFlags.setInt(params, meizuFlags.getInt(params) | bit);
            window.setAttributes(params);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Dark status bar icons through the system flag (API 23 and later). */
    @SuppressWarnings("deprecation")
    public static void setSystemLightMode(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
