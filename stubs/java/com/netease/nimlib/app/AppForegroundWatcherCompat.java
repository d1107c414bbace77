/* Stand-in for the IM SDK's AppForegroundWatcherCompat (not served here): whether the app has a started activity, counted from the activity lifecycle once NIMClient.init has run. */
package com.netease.nimlib.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public final class AppForegroundWatcherCompat {
    /** The application watched (a test process makes a new one per test: counting starts again). */
    private static Context watching;
    private static int startedActivities;

    private AppForegroundWatcherCompat() {
    }

    public static synchronized void init(Context context) {
        if (watching == context || !(context instanceof Application)) {
            return;
        }
        watching = context;
        startedActivities = 0;
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                synchronized (AppForegroundWatcherCompat.class) {
                    startedActivities++;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                synchronized (AppForegroundWatcherCompat.class) {
                    startedActivities = Math.max(0, startedActivities - 1);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** true when no activity is started. Before init nothing is known, and the app counts as in the foreground. */
    public static synchronized boolean isBackground() {
        return watching != null && startedActivities == 0;
    }
}
