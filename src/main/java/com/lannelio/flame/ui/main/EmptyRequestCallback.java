/*
 * Implements the SDK RequestCallback for a Void result with every method left empty, so success,
 * failure codes and exceptions are all ignored.
 */
package com.lannelio.flame.ui.main;

import com.netease.nimlib.sdk.RequestCallback;

public final class EmptyRequestCallback implements RequestCallback<Void> {
    @Override
    public void onSuccess(Void param) {

    }

    @Override
    public void onFailed(int code) {

    }

    @Override
    public void onException(Throwable exception) {

    }
}
