/* Stand-in for the IM SDK's RequestCallback (not served here): the result of a call to the in-memory client. */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
