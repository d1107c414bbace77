/*
 * HTTP listener bound to a VideoFragment and a list position. Only a successful reply acts, by
 * calling owner.deleteVideo with that same fragment and position. Start, failure and finish do
 * nothing.
 */
package com.lannelio.flame.ui.main;

import com.lannelio.woodata.http.callback.HttpResponeListener;

public final class RetryCallback implements HttpResponeListener<Object> {
    public final VideoFragment owner;
    public final int position;

    public RetryCallback(VideoFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onStart(String requestId) {

    }

    @Override
    public void onFailure(String requestId, int code, Throwable error) {

    }

    @Override
    public void onSuccess(String requestId, Object result) {
        owner.deleteVideo(owner, position);
    }

    @Override
    public void onFinished() {

    }
}
