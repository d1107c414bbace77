package app.callbacks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background threads for one-off setup work (e.g. looking up the cache folder). */
public final class SdkExecutors {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private SdkExecutors() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
