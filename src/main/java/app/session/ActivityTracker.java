/*
 * Tracks activities through lifecycle callbacks. It keeps a list of activities that were created
 * and not yet destroyed, a count of starts minus stops, and tries an IM re-login whenever an
 * activity is created while NIMClient reports UNLOGIN. getInstance gives a shared instance; the
 * list and counter have no locking, and Android delivers these callbacks on the main thread.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.lannelio.woodata.local.KeyValueData;

import java.util.LinkedList;

/**
 * Description: Activity 生命周期监听
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Ordered by creation, with the newest last. onActivityCreated removes before adding, so each
     * activity appears at most once.
     */
    public final LinkedList<Activity> activities;
    public int startedCount = 0;

    public static volatile ActivityTracker instance = null;

    public ActivityTracker() {
        this.activities = new LinkedList<Activity>();
    }

    public static ActivityTracker getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronised first check see a
        // fully built instance, and the second check stops two threads from both creating one.
        if (instance == null)
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        return instance;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
         activities.remove(activity);
         activities.add(activity);

        // 判断是否IM 登录是否掉线
        if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
            String account = null;
            if (KeyValueData.getInstance().getLoginUser() != null) {
                account = KeyValueData.getInstance().getLoginUser().imId;
            }
            String token = KeyValueData.getInstance().getNimToken();
            // 登录
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                LoginInfo info = new LoginInfo(account, token);
                NIMClient.getService(AuthService.class).login(info);
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        startedCount--;
        // Clamped because a stop can arrive without a matching counted start.
        if (startedCount < 0) {
            startedCount = 0;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

}
