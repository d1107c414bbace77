/*
 * Shows a full-screen, focusable popup with a transparent background that counts down once a
 * second and then closes itself. show() creates a fresh Timer that runs a CountdownTask right away
 * and then every 1000 ms, and displays the popup centred on the given root view. The task passes
 * each number to setCountdownText and dismisses the popup at the end. Dismissal, whether from the
 * countdown or a touch outside, reaches PopupDismissListener, which stops the timer and calls
 * onCountdownEnd.
 */
package app.vip.handlers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lannelio.wooui.activity.SingleDataActivity;

import java.util.Timer;

public abstract class CountdownPopup extends PopupWindow {
    public final Context context;
    public Timer timer;
    /**
     * Tied to the main looper so CountdownTask can move each tick off the Timer thread and onto
     * the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CountdownPopup(SingleDataActivity context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new PopupDismissListener(this));
    }

    public final void show(RelativeLayout rootView) {
        CountdownTask task = new CountdownTask(this);
        timer = new Timer();
        timer.schedule(task, 0, 1000);
        showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    public abstract void setCountdownText(String text);
    public abstract void onCountdownEnd();
}
