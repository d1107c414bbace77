package app.callbacks2;

import com.lannelio.woodata.http.callback.HttpResponeListenerImpl2;

import java.io.IOException;

import app.errors.ErrorCodes;

/**
 * Delivers a failed HTTP call to its listener on the main thread: onFailure with the request key
 * and the error's code, then onFinished. kind tells which client posted it (4: the plain OkHttp
 * client).
 */
public final class FailureTask implements Runnable {
    public final HttpResponeListenerImpl2 listener;
    public final int kind;
    public final String key;
    public final IOException error;

    public FailureTask(HttpResponeListenerImpl2 listener, int kind, String key, IOException error) {
        this.listener = listener;
        this.kind = kind;
        this.key = key;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onFailure(key, ErrorCodes.fromThrowable(error), error);
        listener.onFinished();
    }
}
