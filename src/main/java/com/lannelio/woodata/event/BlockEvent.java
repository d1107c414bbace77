package com.lannelio.woodata.event;

/**
 * Posted when a user is blocked or reported, so lists drop that user's items.
 */
public class BlockEvent {
    public String userStringId;

    public BlockEvent(String userStringId) {
        this.userStringId = userStringId;
    }
}
