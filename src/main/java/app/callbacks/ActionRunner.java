package app.callbacks;

import com.facebook.GraphRequest;

/**
 * Callers must pass a GraphRequest.OnProgressCallback, because run casts the target without checking.
 */
public final class ActionRunner implements Runnable {
    public final GraphRequest.Callback target;
    private final long millis;
    private final long flags;

    public ActionRunner(GraphRequest.Callback action, long millis, long flags) {
        this.target = action;
        this.millis = millis;
        this.flags = flags;
    }

    /**
     * Any other Callback type fails here.
     */
    @Override
    public final void run() {
        ((GraphRequest.OnProgressCallback) this.target).onProgress(millis, flags);
    }
}
