/* Stand-in for the IM SDK's InvocationFuture (not served here): where the result of an in-memory call is delivered. */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<? super T> callback);
}
