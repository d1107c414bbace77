/* Part of the IM SDK stand-in (not served here): SignallingService of one client, answered by the in-memory server. */
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

final class SignallingServiceImpl implements SignallingService {
    private final ImClient client;

    SignallingServiceImpl(ImClient client) {
        this.client = client;
    }

    @Override
    public InvocationFuture<ChannelBaseInfo> create(ChannelType type, String channelName, String channelExt) {
        return ImServer.createChannel(client, type, channelName, channelExt);
    }

    @Override
    public InvocationFuture<ChannelFullInfo> join(String channelId, long selfUid, String customInfo, boolean offlineEnabled) {
        return ImServer.joinChannel(client, channelId, customInfo);
    }

    @Override
    public InvocationFuture<ChannelFullInfo> createAndJoin(ChannelType type, String channelName, String channelExt,
                                                           long selfUid, String customInfo) {
        return ImServer.createAndJoin(client, type, channelName, channelExt, customInfo);
    }

    @Override
    public InvocationFuture<Void> leave(String channelId, boolean offlineEnabled, String customInfo) {
        return ImServer.leaveChannel(client, channelId, customInfo);
    }

    @Override
    public InvocationFuture<Void> close(String channelId, boolean offlineEnabled, String customInfo) {
        return ImServer.closeChannel(client, channelId, customInfo);
    }

    @Override
    public InvocationFuture<Void> invite(InviteParamBuilder param) {
        return ImServer.invite(client, param);
    }

    @Override
    public InvocationFuture<Void> cancelInvite(InviteParamBuilder param) {
        return ImServer.cancelInvite(client, param);
    }

    @Override
    public InvocationFuture<Void> acceptInvite(InviteParamBuilder param) {
        return ImServer.answerInvite(client, param, InviteAckStatus.ACCEPT);
    }

    @Override
    public InvocationFuture<Void> rejectInvite(InviteParamBuilder param) {
        return ImServer.answerInvite(client, param, InviteAckStatus.REJECT);
    }
}
