package com.lannelio.woodata.event;

/**
 * Posted after a greeting was sent, so lists mark that user as greeted.
 */
public class HelloEvent {
    public String userStringId;

    public HelloEvent(String userStringId) {
        this.userStringId = userStringId;
    }
}
