package com.lannelio.woodata.event;

/**
 * Posted when the login token was rejected.
 */
public class TokenErrorEvent {
}
