/* Stand-in for the IM SDK's InviteParamBuilder (not served here): names one invite (channel, other account, request id) for invite, cancel, accept and reject. */
package com.netease.nimlib.sdk.avsignalling.builder;

import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;

import java.io.Serializable;

public class InviteParamBuilder implements Serializable {
    private final String channelId;
    private final String account;
    private final String requestId;
    private String customInfo;
    private SignallingPushConfig pushConfig;
    private boolean offlineEnabled;

    /** account is the invitee when inviting or cancelling, and the inviter when accepting or rejecting. */
    public InviteParamBuilder(String channelId, String account, String requestId) {
        this.channelId = channelId;
        this.account = account;
        this.requestId = requestId;
    }

    public InviteParamBuilder customInfo(String customInfo) {
        this.customInfo = customInfo;
        return this;
    }

    public InviteParamBuilder pushConfig(SignallingPushConfig pushConfig) {
        this.pushConfig = pushConfig;
        return this;
    }

    /** Whether an invite to an offline account is kept and delivered when it logs in. */
    public InviteParamBuilder offlineEnabled(boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAccount() {
        return account;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public SignallingPushConfig getPushConfig() {
        return pushConfig;
    }

    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }
}
