/* Stand-in for the IM SDK's SignallingEventType (not served here): what happened in a signalling channel. */
package com.netease.nimlib.sdk.avsignalling.constant;

public enum SignallingEventType {
    CLOSE,
    JOIN,
    INVITE,
    CANCEL_INVITE,
    REJECT,
    ACCEPT,
    LEAVE
}
