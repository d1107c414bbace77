package com.lzf.easyfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the EasyFloat floating-window library (not served here). show() adds the view to
 * the WindowManager as an app overlay under its tag; dismissAppFloat(tag) removes it.
 */
public final class EasyFloat {
    private static final Map<String, View> FLOATS = new HashMap<>();
    private static final Map<String, WindowManager> MANAGERS = new HashMap<>();

    private EasyFloat() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static View getAppFloatView(String tag) {
        return FLOATS.get(tag);
    }

    public static void dismissAppFloat(String tag) {
        View view = FLOATS.remove(tag);
        WindowManager manager = MANAGERS.remove(tag);
        if (view != null && manager != null) {
            manager.removeView(view);
        }
    }

    public static final class Builder {
        private final Context context;
        private String tag = "default";
        private View view;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.view = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setLayout(View view) {
            this.view = view;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /** Replaces a window already shown under the same tag. */
        public void show() {
            dismissAppFloat(tag);
            WindowManager manager = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = gravity;
            params.x = offsetX;
            params.y = offsetY;
            manager.addView(view, params);
            FLOATS.put(tag, view);
            MANAGERS.put(tag, manager);
        }
    }
}
