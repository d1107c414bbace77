package tracking;

import analytics.AnalyticsHelper;

/**
 * Access to the click-source state of the analytics: Holder.INSTANCE is the shared
 * AnalyticsHelper instance, so sources set here are the ones purchases are tracked with.
 */
public final class ClickSourceTracker {

    public static final class Holder {
        public static final AnalyticsHelper INSTANCE = AnalyticsHelper.Holder.INSTANCE;
    }
}
