package com.lannelio.woodata.event;

/**
 * Asks the open chat to start a video call; eventTag tells where the request came from.
 */
public class CallVideoEvent {
    public String eventTag;

    public CallVideoEvent() {
    }

    public CallVideoEvent(String eventTag) {
        this.eventTag = eventTag;
    }
}
