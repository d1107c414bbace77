/* Stand-in for the IM SDK's ChannelFullInfo (not served here): a signalling channel with the accounts in it. */
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import java.util.List;

public class ChannelFullInfo {
    private final ChannelBaseInfo channelBaseInfo;
    private final List<String> memberAccountIds;

    public ChannelFullInfo(ChannelBaseInfo channelBaseInfo, List<String> memberAccountIds) {
        this.channelBaseInfo = channelBaseInfo;
        this.memberAccountIds = memberAccountIds;
    }

    public ChannelBaseInfo getChannelBaseInfo() {
        return channelBaseInfo;
    }

    public String getChannelId() {
        return channelBaseInfo.getChannelId();
    }

    public ChannelType getType() {
        return channelBaseInfo.getType();
    }

    public List<String> getMemberAccountIds() {
        return memberAccountIds;
    }
}
