package com.lannelio.woodata.event;

/**
 * Posted to close the call screens; logout is true when it comes from logging out.
 */
public class HangupEvent {
    public boolean logout;

    public HangupEvent() {
    }

    public HangupEvent(boolean logout) {
        this.logout = logout;
    }
}
