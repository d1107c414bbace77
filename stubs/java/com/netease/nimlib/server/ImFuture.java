/* Part of the IM SDK stand-in (not served here): the result of one call to the in-memory server, handed to the callback on the main thread once both are known. */
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

final class ImFuture<T> implements AbortableFuture<T> {
    private boolean done;
    private boolean delivered;
    private boolean aborted;
    private int code;
    private T result;
    private RequestCallback<? super T> callback;

    static <T> ImFuture<T> success(T result) {
        ImFuture<T> future = new ImFuture<>();
        future.succeed(result);
        return future;
    }

    static <T> ImFuture<T> failure(int code) {
        ImFuture<T> future = new ImFuture<>();
        future.fail(code);
        return future;
    }

    /** The result code once completed (200 for success). */
    synchronized int code() {
        return code;
    }

    synchronized T result() {
        return result;
    }

    synchronized void succeed(T result) {
        complete(200, result);
    }

    synchronized void fail(int code) {
        complete(code, null);
    }

    private void complete(int code, T result) {
        if (done) {
            return;
        }
        this.done = true;
        this.code = code;
        this.result = result;
        deliverIfReady();
    }

    @Override
    public synchronized void setCallback(RequestCallback<? super T> callback) {
        this.callback = callback;
        deliverIfReady();
    }

    @Override
    public synchronized boolean abort() {
        if (delivered) {
            return false;
        }
        aborted = true;
        return true;
    }

    private void deliverIfReady() {
        if (!done || callback == null || delivered) {
            return;
        }
        delivered = true;
        final RequestCallback<? super T> target = callback;
        final int resultCode = code;
        final T value = result;
        ImClient.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ImFuture.this) {
                    if (aborted) {
                        return;
                    }
                }
                if (resultCode == 200) {
                    target.onSuccess(value);
                } else {
                    target.onFailed(resultCode);
                }
            }
        });
    }
}
