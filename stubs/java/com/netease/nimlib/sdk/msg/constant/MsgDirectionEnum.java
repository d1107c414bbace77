/* Stand-in for the IM SDK's MsgDirectionEnum (not served here): whether a message was sent or received by this account. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
