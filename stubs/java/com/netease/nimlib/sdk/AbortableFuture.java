/* Stand-in for the IM SDK's AbortableFuture (not served here): an InvocationFuture whose pending result can be dropped. */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** Drops the result if it has not been delivered yet; returns whether it was still pending. */
    boolean abort();
}
