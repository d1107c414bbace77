package com.lannelio.woodata.event;

/**
 * Carries a message that was saved locally, to be added to the open chat.
 */
public class OnSaveMsgEvent<T> {
    public T t;

    public OnSaveMsgEvent(T t) {
        this.t = t;
    }
}
