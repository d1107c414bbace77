package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Event logger of a screen or button. There is no analytics service here, so events go to the
 * log, tagged with the application id when one is given.
 */
public final class AnalyticsLogger {
    public final Context context;
    public final String applicationId;

    public AnalyticsLogger(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    /** Logs the event with its parameters (may be null). */
    public void log(String eventName, Bundle parameters) {
        Log.i("AnalyticsLogger", (applicationId == null ? "" : applicationId + " ") + eventName
                + (parameters == null ? "" : " " + parameters));
    }
}
