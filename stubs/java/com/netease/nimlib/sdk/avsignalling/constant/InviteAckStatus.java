/* Stand-in for the IM SDK's InviteAckStatus (not served here): the invitee's answer to an invite. */
package com.netease.nimlib.sdk.avsignalling.constant;

public enum InviteAckStatus {
    ACCEPT,
    REJECT
}
