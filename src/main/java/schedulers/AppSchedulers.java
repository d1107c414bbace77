package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The scheduler request results are delivered on: Android's main thread.
 */
public final class AppSchedulers {

    private AppSchedulers() {
    }

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
