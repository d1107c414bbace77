package com.lannelio.woodata.event;

/**
 * Posted when a payment succeeded.
 */
public class PaySuccessEvent {
}
