/* Stand-in for the IM SDK's ChannelBaseInfo (not served here): a signalling channel as the in-memory server keeps it. */
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import java.io.Serializable;

public class ChannelBaseInfo implements Serializable {
    private final String channelId;
    private final String channelName;
    private final ChannelType type;
    private final String channelExt;
    private final String creatorAccountId;
    private final long createTimestamp;

    public ChannelBaseInfo(String channelId, String channelName, ChannelType type, String channelExt,
                           String creatorAccountId, long createTimestamp) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.type = type;
        this.channelExt = channelExt;
        this.creatorAccountId = creatorAccountId;
        this.createTimestamp = createTimestamp;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public ChannelType getType() {
        return type;
    }

    public String getChannelExt() {
        return channelExt;
    }

    public String getCreatorAccountId() {
        return creatorAccountId;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }
}
