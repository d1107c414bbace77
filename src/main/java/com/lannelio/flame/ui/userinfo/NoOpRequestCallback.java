package com.lannelio.flame.ui.userinfo;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * No-op RequestCallback for NIM SDK calls whose result is ignored.
 */
public final class NoOpRequestCallback implements RequestCallback {
    /**
     * Success, failure and exceptions are all dropped, so callers get no outcome.
     */
    @Override public final void onSuccess(Object result) {}
    @Override public final void onFailed(int code) {}
    @Override public final void onException(Throwable exception) {}
}
