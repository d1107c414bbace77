package com.lannelio.woodata.http.callback;

/**
 * Base listener with no-op callbacks, so subclasses override only the ones they need.
 */
public class HttpResponeListenerImpl<T> implements HttpResponeListener<T> {

    @Override
    public void onStart(String method) {

    }

    @Override
    public void onSuccess(String method, T o) {

    }

    @Override
    public void onFailure(String method, int errcode, Throwable error) {

    }

    @Override
    public void onFinished() {

    }
}
