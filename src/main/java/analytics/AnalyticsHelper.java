package analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

import kotlin.jvm.internal.ChatKit;

/**
 * Analytics of the app: where a purchase page was opened from (source, click source, scene,
 * entry page) and the events reported along the way. There is no analytics service here, so
 * events are written to the log.
 *
 * One shared instance holds the state; ClickSourceTracker.INSTANCE is the same instance.
 */
public final class AnalyticsHelper {
    private static final String TAG = "Analytics";

    /** Where the user came from when a VIP/diamond page opens. */
    public String source;
    /** The click that led to the page. */
    public String clickSource;
    /** The call/strategy scene that led to the page. */
    public String scene;
    /** The page the user entered from. */
    public String entryOriginPage;

    public static final class Holder {
        public static final AnalyticsHelper INSTANCE = new AnalyticsHelper();
    }

    public static final class ClickSourceTracker {
        public static final AnalyticsHelper INSTANCE = Holder.INSTANCE;
    }

    /** Records source as the click source and logs the click for the user. */
    public void setClickSource(long strategyId, long userId, String source) {
        this.clickSource = source;
        logEvent(strategyId, userId, source);
    }

    /** Logs a click event, with the current click source. */
    public void trackClick(long strategyId, long userId, String event) {
        Log.i(TAG, "click " + event + " strategyId=" + strategyId + " userId=" + userId
                + " clickSource=" + clickSource);
    }

    /** Logs an event for the user. */
    public void logEvent(long strategyId, long userId, String event) {
        Log.i(TAG, "event " + event + " strategyId=" + strategyId + " userId=" + userId);
    }

    /** Reports an event for the user (same as logEvent). */
    public void report(long strategyId, long userId, String event) {
        logEvent(strategyId, userId, event);
    }

    /** Logs an event with its parameters. */
    public void logEvent(Bundle params, String name) {
        Log.i(TAG, "event " + name + " " + params);
    }

    /** Logs an event of a strategy message or video (e.g. "read_strategy_message"). */
    public void reportStrategyEvent(long strategyId, long userId, String event) {
        Log.i(TAG, "strategy " + event + " strategyId=" + strategyId + " userId=" + userId);
    }

    public void reportStrategyEvent(int strategyId, int userId, String event) {
        reportStrategyEvent((long) strategyId, (long) userId, event);
    }

    /** Logs a purchase order with where it came from. */
    public void trackPurchase(String goodsId, String dollar) {
        Log.i(TAG, "purchase goodsId=" + goodsId + " dollar=" + dollar + " source=" + source
                + " clickSource=" + clickSource + " scene=" + scene + " entry=" + entryOriginPage);
    }

    /** Logs a batch of events ({"events": [...]}). */
    public static void reportEvents(Map<String, Object> params) {
        Log.i(TAG, "events " + params);
    }

    /** The app's label. */
    public static String getAppName() {
        Context context = ChatKit.appContext;
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The app's version name, or "" when the package is not found. */
    public static String getVersion() {
        Context context = ChatKit.appContext;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
