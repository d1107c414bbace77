package app.callbacks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The shared background executor of the app's task queues.
 */
public final class ExecutorProvider {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private ExecutorProvider() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
