package com.lannelio.woodata.event;

/**
 * Posted when the call on channel chatId is hung up.
 */
public class HangUpNertcEvent {
    public String chatId;

    public HangUpNertcEvent(String chatId) {
        this.chatId = chatId;
    }
}
