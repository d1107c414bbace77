/* Stand-in for the IM SDK's MsgTypeEnum (not served here): the kinds of message the in-memory client carries. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    /** An empty placeholder message, such as a query anchor. */
    undef(-1),
    text(0),
    image(1),
    audio(2),
    video(3),
    location(4),
    notification(5),
    file(6),
    tip(10),
    custom(100);

    private final int value;

    MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
