package com.lannelio.woodata.event;

/**
 * Asks the app to prompt the user to bind a phone number.
 */
public class PromptBindPhoneEvent {
}
