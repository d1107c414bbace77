package providers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Makes the main dispatcher: an executor that runs tasks on Android's main thread.
 */
public final class DispatcherFactoryImpl {

    public Executor createDispatcher() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
