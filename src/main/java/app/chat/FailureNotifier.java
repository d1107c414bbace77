package app.chat;

import java.util.Map;

/**
 * Calls onFailed on every callback that is in the map when this runs on the main thread.
 */
public final class FailureNotifier implements Runnable {
    public final Map<Object, PreviewVideoManager.DownloadCallback> callbacks;

    public FailureNotifier(Map map) {
        this.callbacks = map;
    }

    @Override
    public final void run() {
        for (PreviewVideoManager.DownloadCallback callback : this.callbacks.values()) {
            callback.onFailed();
        }
    }
}
