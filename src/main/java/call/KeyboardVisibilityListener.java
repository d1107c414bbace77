/*
 * Checks the window's visible height on every layout pass to detect the soft keyboard opening or
 * closing, and adjusts a video call screen to match. The first pass only records the height. After
 * that, a drop of more than 200 pixels raises the input container by the size of the drop and
 * marks the keyboard as shown; a rise of more than 200 resets that margin, hides the input bar and
 * shows the bottom bar. The callback field must hold an RtcCallbackListener, whose activity is the
 * screen that changes.
 */
package call;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;

import com.lannelio.woochat.agora.activities.RtcCallbackListener;
import com.lannelio.woochat.agora.activities.RtcVideoCallActivity;

/**
 * 键盘可见性监听类
 */
public final class KeyboardVisibilityListener {
    /**
     * Visible height at the last accepted change, 0 before the first layout pass; shifts of 200
     * pixels or less leave it unchanged.
     */
    public int previousHeight;
    /**
     * When null, heights are still tracked but no view is touched; any non-null value is cast to
     * RtcCallbackListener.
     */
    public KeyboardCallback callback;
    public final View decorView; // 根视图

    public interface KeyboardCallback {
    }

    /**
     * 构造函数
     */
    public KeyboardVisibilityListener(Activity activity) {
        Window window = activity.getWindow();
        decorView = window.getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            /**
             * 布局变化
             */
            public final void onGlobalLayout() {
                // 在此处处理键盘可见性的变化
                Rect rect = new Rect();
                // 往rect中填入可见大小
                KeyboardVisibilityListener.this.decorView.getWindowVisibleDisplayFrame(rect);
                // Height of the part of the window not covered by the keyboard or system bars.
                int displayHeight = rect.height();

                if (previousHeight != 0) {
                    if (previousHeight == displayHeight) {
                        return;
                    }
                    // A change from 2000 to 1200 is a drop of 800, so the input container's bottom
                    // margin becomes 800 and onKeyboardShown runs; a drop of 150 is treated as
                    // noise.
                    if (previousHeight - displayHeight > 200) {
                        if (callback != null) {
                            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) ((RtcCallbackListener) callback).activity.binding.inputContainer.getLayoutParams();
                            l.bottomMargin = previousHeight - displayHeight;
                            ((RtcCallbackListener) callback).activity.binding.inputContainer.setLayoutParams(l);
                            RtcVideoCallActivity activity = ((RtcCallbackListener) callback).activity;
                            activity.keyboardShown = true;
                            activity.onKeyboardShown();
                        }
                        // The new height becomes the baseline only after a change larger than the
                        // threshold.
                        previousHeight = displayHeight;
                    } else if (displayHeight - previousHeight > 200) {
                        if (callback != null) {
                            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) ((RtcCallbackListener) callback).activity.binding.inputContainer.getLayoutParams();
                            l.bottomMargin = 0;
                            ((RtcCallbackListener) callback).activity.binding.inputContainer.setLayoutParams(l);
                            RtcVideoCallActivity activity = ((RtcCallbackListener) callback).activity;
                            activity.keyboardShown = false;
                            // When the keyboard closes, the screen switches back from the input
                            // bar to the bottom bar.
                            activity.binding.bottomBar.setVisibility(View.VISIBLE);
                            activity.binding.inputBar.setVisibility(View.GONE);
                        }
                        previousHeight = displayHeight;
                        return;
                    }
                } else {
                    previousHeight = displayHeight;
                    return;
                }
            }
        });
    }
}
