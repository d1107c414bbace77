package listener;

import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.event.CanceledInviteEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;

/**
 * Events of a 1:1 call (signalling and RTC) as the call manager reports them. Every event
 * defaults to being ignored; a listener overrides the ones it handles.
 */
public interface CallSignalListener {

    /** The call ended (the peer left or hung up, or nobody joined in time). */
    default void onCallEnded() {
    }

    /** The call state was cleared (hang-up); nothing is in progress any more. */
    default void onCallReset() {
    }

    /** This side joined the RTC channel. */
    default void onChannelJoined() {
    }

    /** state: 1 the peer joined the RTC channel (type: its uid). */
    default void onChannelStateChanged(int state, int type) {
    }

    /** A signalling or RTC step failed with code. */
    default void onFailed(int code) {
    }

    /** The peer accepted our invite. */
    default void onInviteAccepted(InviteAckEvent inviteAckEvent) {
    }

    /** The peer answered our invite in another way (rejected it). */
    default void onInviteAckReceived(InviteAckEvent inviteAckEvent) {
    }

    /** The caller cancelled the invite we received. */
    default void onInviteCanceled(CanceledInviteEvent canceledInviteEvent) {
    }

    /** We rejected an invite. */
    default void onInviteRejected(InviteParamBuilder invitationBuilder) {
    }

    /** Our invite was sent. */
    default void onInviteSent(InviteParamBuilder invitationBuilder) {
    }

    /** Another event from source (what, extra). */
    default void onRemoteEvent(String source, int what, int extra) {
    }

    /** RTC state change (state, reason). */
    default void onRtcStateChanged(int state, int reason) {
    }

    /** Our invite was not answered in time. */
    default void onTimeout() {
    }

    /** Somebody invites us to a call. */
    default void onInvited(InvitedEvent invitedEvent) {
    }
}
