/* Part of the IM SDK stand-in (not served here): the observer registrations of one client (MsgServiceObserve, AuthServiceObserver, SignallingServiceObserver, SdkLifecycleObserver). */
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SessionDateInfo;

import java.util.List;

final class ObserveServiceImpl implements MsgServiceObserve, AuthServiceObserver, SignallingServiceObserver,
        SdkLifecycleObserver {
    private final ImClient client;

    ObserveServiceImpl(ImClient client) {
        this.client = client;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        client.observe(ImClient.EVENT_RECEIVE, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        client.observe(ImClient.EVENT_MSG_STATUS, observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        client.observe(ImClient.EVENT_ATTACHMENT_PROGRESS, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        client.observe(ImClient.EVENT_CUSTOM_NOTIFICATION, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        client.observe(ImClient.EVENT_RECENT_CONTACT, observer, register);
    }

    @Override
    public void observeDeleteMsgSelf(Observer<? super IMMessage> observer, boolean register) {
        client.observe(ImClient.EVENT_DELETE_MSG_SELF, observer, register);
    }

    @Override
    public void observeDeleteMsgSelfBatch(Observer<? super List<IMMessage>> observer, boolean register) {
        client.observe(ImClient.EVENT_DELETE_MSG_SELF_BATCH, observer, register);
    }

    @Override
    public void observeDeleteSessionHistoryMsgs(Observer<? super SessionDateInfo> observer, boolean register) {
        client.observe(ImClient.EVENT_DELETE_SESSION_HISTORY, observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        client.observe(ImClient.EVENT_ONLINE_STATUS, observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        client.observe(ImClient.EVENT_LOGIN_SYNC, observer, register);
    }

    @Override
    public void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register) {
        client.observe(ImClient.EVENT_SIGNALLING, observer, register);
    }

    @Override
    public void observeMainProcessInitCompleteResult(final Observer<Boolean> observer, boolean register) {
        client.observe(ImClient.EVENT_INIT_COMPLETE, observer, register);
        if (register) {
            // The in-memory client has nothing to prepare: an observer still registered hears "ready" at once.
            ImClient.post(new Runnable() {
                @Override
                public void run() {
                    if (client.isObserving(ImClient.EVENT_INIT_COMPLETE, observer)) {
                        observer.onEvent(Boolean.TRUE);
                    }
                }
            });
        }
    }
}
