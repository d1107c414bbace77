package com.lannelio.woodata.event;

/**
 * Posted when login is done, so the login screens close.
 */
public class FinishLoginEvent {
}
