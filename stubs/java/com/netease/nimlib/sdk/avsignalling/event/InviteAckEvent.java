/* Stand-in for the IM SDK's InviteAckEvent (not served here): the invitee's accept or reject reaching the inviter. */
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

public class InviteAckEvent extends ChannelCommonEvent {
    private final String requestId;
    private final String toAccountId;
    private final InviteAckStatus ackStatus;

    public InviteAckEvent(ChannelBaseInfo channelBaseInfo, String fromAccountId, String customInfo, String requestId,
                          String toAccountId, InviteAckStatus ackStatus) {
        super(channelBaseInfo, fromAccountId, customInfo,
                ackStatus == InviteAckStatus.ACCEPT ? SignallingEventType.ACCEPT : SignallingEventType.REJECT);
        this.requestId = requestId;
        this.toAccountId = toAccountId;
        this.ackStatus = ackStatus;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getToAccountId() {
        return toAccountId;
    }

    public InviteAckStatus getAckStatus() {
        return ackStatus;
    }
}
