package com.lannelio.woodata.event;

/**
 * Posted when a payment flow ends.
 */
public class PayFinishEvent {
}
