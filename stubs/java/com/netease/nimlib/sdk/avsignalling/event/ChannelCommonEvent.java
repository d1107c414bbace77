/* Stand-in for the IM SDK's ChannelCommonEvent (not served here): a signalling event delivered to an online account (join, leave, close, and the invite events below). */
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

import java.io.Serializable;

public class ChannelCommonEvent implements Serializable {
    private final ChannelBaseInfo channelBaseInfo;
    private final String fromAccountId;
    private final String customInfo;
    private final SignallingEventType eventType;
    private final long time = System.currentTimeMillis();

    public ChannelCommonEvent(ChannelBaseInfo channelBaseInfo, String fromAccountId, String customInfo,
                              SignallingEventType eventType) {
        this.channelBaseInfo = channelBaseInfo;
        this.fromAccountId = fromAccountId;
        this.customInfo = customInfo;
        this.eventType = eventType;
    }

    public ChannelBaseInfo getChannelBaseInfo() {
        return channelBaseInfo;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public SignallingEventType getEventType() {
        return eventType;
    }

    public long getTime() {
        return time;
    }
}
