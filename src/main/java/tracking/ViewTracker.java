package tracking;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Screen tracking of one activity; the activity is held weakly so tracking never keeps it alive. */
public final class ViewTracker {

    public final WeakReference<Activity> activityReference;

    public ViewTracker(Activity activity) {
        this.activityReference = new WeakReference<>(activity);
    }
}
