package com.lannelio.woochat.agora.activities;

import com.lannelio.flame.R;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.event.CanceledInviteEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;

import listener.CallSignalListener;
import util.ToastUtil;

/**
 * The call screens' signalling listener: the call connects, the caller's signalling channel is
 * noted, and every way the call ends (declined, cancelled, ended, reset, failed, timed out) closes
 * the screen.
 */
public final class CallScreenSignalListener implements CallSignalListener {

    /** A call screen, as this listener drives it. */
    public interface Screen {
        void onCallConnected();

        /** The caller's signalling channel, named when the call is hung up. */
        void setChannelId(String channelId);

        void endScreen();
    }

    private final Screen screen;

    public CallScreenSignalListener(Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onChannelStateChanged(int state, int type) {
        if (state == 1) {
            screen.onCallConnected();
        }
    }

    @Override
    public void onInviteSent(InviteParamBuilder invite) {
        screen.setChannelId(invite.getChannelId());
    }

    @Override
    public void onInviteAckReceived(InviteAckEvent inviteAckEvent) {
        // The callee declined.
        ToastUtil.show(R.string.busy, 0);
        screen.endScreen();
    }

    @Override
    public void onInviteCanceled(CanceledInviteEvent canceledInviteEvent) {
        screen.endScreen();
    }

    @Override
    public void onCallEnded() {
        screen.endScreen();
    }

    @Override
    public void onCallReset() {
        screen.endScreen();
    }

    @Override
    public void onFailed(int code) {
        screen.endScreen();
    }

    @Override
    public void onTimeout() {
        screen.endScreen();
    }
}
