/* Stand-in for the IM SDK's Observer (not served here): receives the events the in-memory client posts on the main thread. */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
