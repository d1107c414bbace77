package com.lannelio.woodata.event;

/**
 * Carries the number of unread messages.
 */
public class UnreadMsgEvent {
    public int unreadNum;

    public UnreadMsgEvent(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
