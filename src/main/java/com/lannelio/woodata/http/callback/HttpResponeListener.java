package com.lannelio.woodata.http.callback;

/**
 * Callbacks of one HTTP request: onStart when it is subscribed, then onSuccess with the parsed
 * data or onFailure with an error code, and onFinished when it ends.
 */
public interface HttpResponeListener<T> {

    void onStart(String method);

    void onSuccess(String method, T o);

    void onFailure(String method, int errcode, Throwable error);

    void onFinished();
}
