/*
 * Request callback that ignores success, failure code and exception alike, for calls whose outcome
 * is not needed.
 */
package app.chat.input;

import com.netease.nimlib.sdk.RequestCallback;

public final class EmptyRequestCallback implements RequestCallback {
    @Override
    public final void onSuccess(Object obj) {
    }

    @Override
    public final void onFailed(int i) {
    }

    @Override
    public final void onException(Throwable th) {
    }
}
