/* Stand-in for the IM SDK's SignallingService (not served here): call signalling between accounts of this process, through the in-memory server. */
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

public interface SignallingService {
    InvocationFuture<ChannelBaseInfo> create(ChannelType type, String channelName, String channelExt);

    InvocationFuture<ChannelFullInfo> join(String channelId, long selfUid, String customInfo, boolean offlineEnabled);

    /** create followed by join, in one call. */
    InvocationFuture<ChannelFullInfo> createAndJoin(ChannelType type, String channelName, String channelExt,
                                                    long selfUid, String customInfo);

    InvocationFuture<Void> leave(String channelId, boolean offlineEnabled, String customInfo);

    InvocationFuture<Void> close(String channelId, boolean offlineEnabled, String customInfo);

    InvocationFuture<Void> invite(InviteParamBuilder param);

    InvocationFuture<Void> cancelInvite(InviteParamBuilder param);

    InvocationFuture<Void> acceptInvite(InviteParamBuilder param);

    InvocationFuture<Void> rejectInvite(InviteParamBuilder param);
}
