package app.callbacks;

/**
 * Callers must pass an ApiRequest.ProgressCallback, because run casts the target without checking.
 */
public final class ActionRunner implements Runnable {
    public final ApiRequest.Callback target;

    public ActionRunner(ApiRequest.Callback action, long millis, long flags) {
        this.target = action;
    }

    /**
     * Any other Callback type fails here.
     */
    @Override
    public final void run() {
        ((ApiRequest.ProgressCallback) this.target).onProgress();
    }
}
