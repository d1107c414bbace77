package com.lannelio.woodata.event;

/**
 * Posted when the follow state of a user changes.
 */
public class FollowEvent {
    public static final int FOLLOW_TYPE = 1;

    public int type;
    public String userStringId;

    public FollowEvent(int type, String userStringId) {
        this.type = type;
        this.userStringId = userStringId;
    }
}
