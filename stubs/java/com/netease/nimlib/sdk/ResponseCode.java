/* Stand-in for the IM SDK's ResponseCode (not served here): the result codes the in-memory client answers with. */
package com.netease.nimlib.sdk;

public final class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** Account or token refused at login. */
    public static final int RES_EPASSWORD = 302;
    /** The target (message, channel, invite) does not exist. */
    public static final int RES_ENONEXIST = 404;
    /** The client is not logged in. */
    public static final int RES_EUNLOGIN = 1000;
    public static final int RES_EXCEPTION = 1001;
    /** Signalling: the channel no longer exists. */
    public static final int RES_CHANNEL_NOT_EXISTS = 10404;
    /** Signalling: a channel with that name exists. */
    public static final int RES_CHANNEL_EXISTS = 10405;
    /** Signalling: not a member of the channel. */
    public static final int RES_CHANNEL_NOT_MEMBER = 10406;
    /** Signalling: already a member of the channel. */
    public static final int RES_CHANNEL_MEMBER_EXISTS = 10407;
    /** Signalling: the invite is gone (cancelled, answered or never sent). */
    public static final int RES_INVITE_NOT_EXISTS = 10408;
    /** Signalling: the invitee is offline; the invite is kept for when the account comes online. */
    public static final int RES_PEER_OFFLINE = 10201;
    /** Signalling: the invitee is offline and the invite was not kept (offline delivery off). */
    public static final int RES_PEER_OFFLINE_NOT_KEPT = 10202;

    private ResponseCode() {
    }
}
