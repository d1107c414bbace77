package util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Shows short messages as toasts on the application context. Callers pass either a string
 * resource id or a ready text, and a Toast duration (0 = LENGTH_SHORT, 1 = LENGTH_LONG).
 * Calls from a background thread are posted to the main thread.
 */
public final class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(int resId, int duration) {
        showText(Utils.getApp().getString(resId), duration);
    }

    public static void showRes(int resId, int duration) {
        show(resId, duration);
    }

    public static void showTextRes(int resId, int duration) {
        show(resId, duration);
    }

    public static void showToast(int resId, int duration) {
        show(resId, duration);
    }

    public static void showToast(String text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void showText(String text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void showText(final String text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), text, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getApp(), text, duration).show();
                }
            });
        }
    }
}
