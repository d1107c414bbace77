/*
 * Keeps a draggable floating icon on each app screen while floatShown is true, driven by activity
 * lifecycle events. On create and resume showFloatView either adds the icon layout to the
 * activity's content frame at the saved floatX/floatY, moves an icon already there, or removes it
 * when floatShown is false; the three call screens are skipped. Dragging keeps the icon inside the
 * screen, releasing snaps it to the nearer side edge and saves its position, and a short tap
 * brings the task whose base activity is targetClass to the front or else hides the icon. The
 * application and targetClass fields must be set before the first tap, because the tap handler
 * reads both.
 */
package call;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lannelio.woochat.agora.activities.NERTCSmallRequestActivity;
import com.lannelio.woochat.agora.activities.RtcAudioCallActivity;
import com.lannelio.woochat.agora.activities.RtcVideoCallActivity;

import app.res2.IdRes;
import hotheader.HotHeaderBinding;
import recharge.MatchRechargeBinding;
import util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FloatingWindowManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Used only in the tap handler to get the ActivityManager, so it must be set before the icon
     * is tapped.
     */
    public Application application;

    // 不显示悬浮窗口的Activity集合
    public final ArrayList<Class<? extends AppCompatActivity>> allowedActivities = new ArrayList<>();

    // 当前活动的Activity
    public Activity currentActivity;

    /**
     * On a tap its name is compared with each running task's base activity class name.
     */
    public Class<?> targetClass;

    /**
     * Last saved left margin of the icon in pixels; each release updates it, and each create or
     * reposition applies it, so the icon keeps its place across screens.
     */
    public float floatX = 0f;
    /**
     * The icon starts 200 pixels from the top until the first drag ends.
     */
    public float floatY = 200f;

    /**
     * Makes the add, move or remove work in showFloatView run for one activity at a time.
     */
    public final Object lock = new Object();

    /**
     * Master switch: when false, showFloatView removes any icon it finds instead of adding one.
     */
    public boolean floatShown = false;

    public static final class InstanceHolder {
        public static final FloatingWindowManager instance = new FloatingWindowManager();
    }

    public FloatingWindowManager() {
        // These three call screens never get the icon.
        allowedActivities.addAll(Arrays.asList(RtcVideoCallActivity.class, RtcAudioCallActivity.class, NERTCSmallRequestActivity.class));
    }

    /**
     * Clears the switch and removes the icon from the current activity only; any other activity
     * still holding one drops it the next time showFloatView runs for it.
     */
    public final void hideFloatView() {
        this.floatShown = false;
        if (this.currentActivity != null) {
            FrameLayout rootView = this.currentActivity.findViewById(android.R.id.content);
            View float_view_outside = this.currentActivity.findViewById(IdRes.ll_out_float_view_out);
            if (float_view_outside != null) {
                rootView.removeView(float_view_outside);
            }
        }
    }

    public final void showFloatView(Activity activity) {
        boolean excluded = false;

        // The match is on the exact class, so a subclass of a listed activity still gets the icon.
        for (Class<? extends AppCompatActivity> clazz : allowedActivities) {
            if (clazz == activity.getClass()) {
                excluded = true;
                break;
            }
        }
        if (excluded) {
            return;
        }

        synchronized (lock) {
            FrameLayout rootView = activity.findViewById(android.R.id.content);

            // The outer wrapper is looked up on the activity and the inner icon on the content
            // frame; whether the wrapper exists decides between creating and repositioning.
            FrameLayout float_view_outside = activity.findViewById(IdRes.ll_out_float_view_out);
            View float_view = rootView.findViewById(IdRes.ll_out_float_view);

            if (floatShown) {
                if (float_view_outside == null) {
                    MatchRechargeBinding binding = MatchRechargeBinding.inflate(activity.getLayoutInflater(), rootView);

                    rootView.addView((FrameLayout) binding.root);

                    // The header container is the part that is placed and dragged; its params must
                    // be FrameLayout params or this cast fails.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((LinearLayout) ((HotHeaderBinding) binding.header).container).getLayoutParams();

                    //初始化悬浮图标位置
                    layoutParams.leftMargin = (int) floatX;
                    layoutParams.topMargin = (int) floatY;
                    ((LinearLayout) ((HotHeaderBinding) binding.header).container).setLayoutParams(layoutParams);

                    ((LinearLayout) ((HotHeaderBinding) binding.header).container).setOnTouchListener(new View.OnTouchListener() {

                        // Per-gesture state kept between touch events: params captured on down,
                        // the last raw point for move deltas, and the down point for tap
                        // detection.
                        private FrameLayout.LayoutParams params = null;
                        private float lastX;
                        private float lastY;
                        private float downRawX;
                        private float downRawY;
                        public boolean onTouch(View view, MotionEvent event) {

                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    this.params = (FrameLayout.LayoutParams) ((LinearLayout) ((HotHeaderBinding) binding.header).container).getLayoutParams();
                                    this.lastX = event.getRawX();
                                    this.lastY = event.getRawY();

                                    //判断是否点击的悬浮标
                                    this.downRawX = this.lastX;
                                    this.downRawY = this.lastY;

                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    // A move that arrives without a down on this view is ignored.
                                    if (this.params == null) {
                                        return false;
                                    }

                                    float x = event.getRawX();
                                    float y = event.getRawY();
                                    // Margins shift by the raw finger movement since the last
                                    // event; a leftMargin of 100 with the finger going from 300 to
                                    // 340 becomes 140.
                                    int leftMargin = (int) (this.params.leftMargin + x - this.lastX);
                                    int topMargin = (int) (this.params.topMargin + y - this.lastY);
                                    // Margins are kept at 0 or more, and the right and bottom
                                    // edges may not pass the DensityUtils screen size; a width of
                                    // 120 on a 1080 screen caps leftMargin at 960.
                                    int leftMargin2 = Math.max(0, leftMargin);
                                    int topMargin2 = Math.max(0, topMargin);
                                    if (leftMargin2 + this.params.width > DensityUtils.screenWidth) {
                                        leftMargin2 = DensityUtils.screenWidth - this.params.width;
                                    }
                                    if (topMargin2 + this.params.height > DensityUtils.screenHeight) {
                                        topMargin2 = DensityUtils.screenHeight - this.params.height;
                                    }
                                    this.params.leftMargin = leftMargin2;
                                    this.params.topMargin = topMargin2;
                                    ((LinearLayout) ((HotHeaderBinding) binding.header).container).setLayoutParams(this.params);
                                    // The last point is updated after every move, so each delta
                                    // covers only the latest step.
                                    this.lastX = x;
                                    this.lastY = y;
                                    break;
                                case MotionEvent.ACTION_UP:
                                    // The icon snaps right when its centre passes the screen's
                                    // centre and snaps left otherwise; with a 1080 screen and a
                                    // width of 120 the threshold is 480, so a margin of 500
                                    // becomes 960.
                                    if (this.params.leftMargin > DensityUtils.screenWidth / 2 - (this.params.width / 2)) {
                                        this.params.leftMargin = DensityUtils.screenWidth - this.params.width;
                                    } else {
                                        this.params.leftMargin = 0;
                                    }
                                    ((LinearLayout) ((HotHeaderBinding) binding.header).container).setLayoutParams(this.params);

                                    // Saved so the icon reappears at this spot on the next screen.
                                    floatX = this.params.leftMargin;
                                    floatY = this.params.topMargin;
                                    // 计算移动时长
                                    float duration = (event.getEventTime() - event.getDownTime());

                                    // 计算两点之间的距离
                                    double distance = Math.sqrt(Math.pow(Math.abs(event.getRawX() - this.downRawX), 2) + Math.pow(Math.abs(event.getRawY() - this.downRawY), 2));
                                    // A tap is a gesture under 500 ms that ends less than 10
                                    // pixels from the down point; a longer or wider gesture still
                                    // snaps and saves but does not navigate.
                                    if (duration < 500 && distance < 10) {
                                        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
                                        boolean backToFront = false;
                                        if (am != null) {
                                            // On newer Android versions getRunningTasks returns
                                            // only the caller's own tasks; the first task whose
                                            // base activity matches targetClass is moved to the
                                            // front with the home screen behind it.
                                            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(Integer.MAX_VALUE);
                                            if (runningTasks != null && !runningTasks.isEmpty()) {
                                                for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
                                                    ComponentName baseActivity = taskInfo.baseActivity;
                                                    if (baseActivity != null && TextUtils.equals(targetClass.getName(), baseActivity.getClassName())) {
                                                        am.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                                                        backToFront = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // If no matching task is found, the tap only hides the
                                        // icon.
                                        if (!backToFront) {
                                            hideFloatView();
                                        }
                                    }
                                    break;
                            }
                            // Every touch is consumed, so it never reaches the views under the
                            // icon.
                            return true;
                        }
                    });
                } else {
                    // An existing icon is only moved to the saved spot; the inner view is expected
                    // to be present whenever the outer wrapper is.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) float_view.getLayoutParams();
                    layoutParams.leftMargin = (int) floatX;
                    layoutParams.topMargin = (int) floatY;
                    float_view.setLayoutParams(layoutParams);
                }
            } else {
                // With the switch off, an icon left in this activity is removed.
                if (float_view_outside != null) {
                    rootView.removeView(float_view_outside);
                }

            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Resume calls showFloatView again; by then the wrapper exists and the icon is only
        // repositioned.
        showFloatView(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // 当Activity恢复时，记录当前Activity，并显示悬浮窗口
        currentActivity = activity;
        showFloatView(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // The reference is cleared only if the destroyed activity is still the current one, so a
        // late destroy of an older screen does not drop the newer one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
