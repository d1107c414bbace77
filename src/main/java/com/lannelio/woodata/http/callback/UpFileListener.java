package com.lannelio.woodata.http.callback;

/**
 * Callbacks of a file upload: progress while the body is sent, then the parsed result or the
 * failure.
 */
public interface UpFileListener<T> {

    void onProgressUpdate(int progress, long currentSize, long totalSize);

    void onSuccess(String method, T o);

    void onFailure(String method, int errcode, Throwable error);
}
