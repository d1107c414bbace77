package report;

import analytics.AnalyticsHelper;

/**
 * Access to the click-source state of the analytics from the call screens: Holder.INSTANCE is
 * the shared AnalyticsHelper instance.
 */
public final class ClickSourceStore {

    public static final class Holder {
        public static final AnalyticsHelper INSTANCE = AnalyticsHelper.Holder.INSTANCE;
    }
}
