/*
 * Task that, when run, tells an HTTP response listener its request has finished.
 */
package app.http;

import com.lannelio.woodata.http.callback.HttpResponeListener;

import app.functions.Task;

public final class FinishedNotifier implements Task {
    public final int kind;
    public final HttpResponeListener listener;

    public FinishedNotifier(final HttpResponeListener listener, final int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        HttpResponeListener listener = this.listener;
        // Every kind, 0 or any other, leads to the same onFinished call. A null listener makes the
        // run a no-op rather than throwing.
        switch (kind) {
            case 0:
                if (listener != null) {
                    listener.onFinished();
                }
                break;
            default:
                if (listener != null) {
                    listener.onFinished();
                }
                break;
        }
    }
}
