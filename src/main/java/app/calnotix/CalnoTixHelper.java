package app.calnotix;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.gson.JsonObject;
import com.lannelio.woochat.agora.bean.rtm_event.InviteTalkInfo;
import com.lannelio.woochat.agora.utils.MyCallCustomInfo;
import com.lannelio.woochat.chat.atcholder.CustomNERTCMsgAttachment;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.request.ConsumeDiamondReq;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.woodata.local.KeyValueData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;
import com.netease.nimlib.sdk.avsignalling.event.CanceledInviteEvent;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ApiClient;
import app.ui.binding.HotHeadBinding;
import call.GsonUtil;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import listener.CallSignalListener;
import rtcconfig.CallConfig;

/**
 * The 1:1 call manager: NIM signalling (invite, accept, reject, cancel, close) and the Agora RTC
 * channel of the call, with the call's state and timers. Events go to callListener, which passes
 * them to every listener in dispatcher.callbacks.
 *
 * On IM login the main screen sets context and callConfig, observes onlineObserver and creates
 * rtcEngine with rtcEventHandler.
 */
public final class CalnoTixHelper {
    private static final String TAG = "CalnoTixHelper";

    /** Call record status: the invite was cancelled by the caller. */
    public static final int RECORD_CANCELED = 2;
    /** Call record status: the invite was rejected. */
    public static final int RECORD_REJECTED = 3;
    /** Call record status: the invite was not answered in time. */
    public static final int RECORD_TIMEOUT = 4;

    public static final class Holder {
        public static final CalnoTixHelper INSTANCE = new CalnoTixHelper();
    }

    /** Reference to the manager kept while an outgoing call is in progress. */
    public static final class HelperRef {
        public final CalnoTixHelper helper;

        public HelperRef(CalnoTixHelper helper) {
            this.helper = helper;
        }
    }

    /** Passes each call event on to every listener in callbacks. */
    public static final class EventDispatcher implements CallSignalListener {
        public final List<CallSignalListener> callbacks = new ArrayList<>();

        private List<CallSignalListener> listeners() {
            return new ArrayList<>(callbacks);
        }

        @Override
        public void onCallEnded() {
            for (CallSignalListener l : listeners()) l.onCallEnded();
        }

        @Override
        public void onCallReset() {
            for (CallSignalListener l : listeners()) l.onCallReset();
        }

        @Override
        public void onChannelJoined() {
            for (CallSignalListener l : listeners()) l.onChannelJoined();
        }

        @Override
        public void onChannelStateChanged(int state, int type) {
            for (CallSignalListener l : listeners()) l.onChannelStateChanged(state, type);
        }

        @Override
        public void onFailed(int code) {
            for (CallSignalListener l : listeners()) l.onFailed(code);
        }

        @Override
        public void onInviteAccepted(InviteAckEvent event) {
            for (CallSignalListener l : listeners()) l.onInviteAccepted(event);
        }

        @Override
        public void onInviteAckReceived(InviteAckEvent event) {
            for (CallSignalListener l : listeners()) l.onInviteAckReceived(event);
        }

        @Override
        public void onInviteCanceled(CanceledInviteEvent event) {
            for (CallSignalListener l : listeners()) l.onInviteCanceled(event);
        }

        @Override
        public void onInviteRejected(InviteParamBuilder invite) {
            for (CallSignalListener l : listeners()) l.onInviteRejected(invite);
        }

        @Override
        public void onInviteSent(InviteParamBuilder invite) {
            for (CallSignalListener l : listeners()) l.onInviteSent(invite);
        }

        @Override
        public void onRemoteEvent(String source, int what, int extra) {
            for (CallSignalListener l : listeners()) l.onRemoteEvent(source, what, extra);
        }

        @Override
        public void onRtcStateChanged(int state, int reason) {
            for (CallSignalListener l : listeners()) l.onRtcStateChanged(state, reason);
        }

        @Override
        public void onTimeout() {
            for (CallSignalListener l : listeners()) l.onTimeout();
        }

        @Override
        public void onInvited(InvitedEvent event) {
            for (CallSignalListener l : listeners()) l.onInvited(event);
        }
    }

    /** Id of the app's RTC project, given to the RTC engine when it is created. */
    public String appId = "lannelio-flame";

    /** The application (set on IM login). */
    public Application context;
    public CallConfig callConfig = new CallConfig();
    public final EventDispatcher dispatcher = new EventDispatcher();
    /** Where call events go: the dispatcher. */
    public final CallSignalListener callListener = dispatcher;
    public RtcEngine rtcEngine;

    /** 0 idle, 1 inviting, 2 invite sent, 3 in call. */
    public int callStatus;
    public HelperRef helperRef;
    /** Our outgoing invite. */
    public InviteParamBuilder inviteBuilder;
    /** The incoming invite not answered yet. */
    public InviteParamBuilder pendingInvite;
    /** The outgoing call's details (channel, callee, request, type, invite info). */
    public HotHeadBinding callState;
    /** Signalling channel of the current call. */
    public String signallingChannelId;
    public CountDownTimer ringTimer;
    /** How long an outgoing invite rings before it times out. */
    public long timeoutMillis = 30000L;
    public boolean isUserJoined;
    public boolean isCallEstablished;

    /** Signalling events for this account: invites, answers, cancels and channel closes. */
    public final Observer<ChannelCommonEvent> onlineObserver = this::onSignallingEvent;

    /** RTC events of the call's channel. */
    public final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            callListener.onChannelJoined();
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // The peer is in: the call is up, no more waiting for it.
            isUserJoined = true;
            isCallEstablished = true;
            callStatus = 3;
            cancelRingTimer();
            callListener.onChannelStateChanged(1, uid);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            callListener.onCallEnded();
            hangUp();
        }

        @Override
        public void onError(int err) {
            callListener.onFailed(err);
        }
    };

    private void onSignallingEvent(ChannelCommonEvent event) {
        switch (event.getEventType()) {
            case INVITE: {
                InvitedEvent invited = (InvitedEvent) event;
                pendingInvite = new InviteParamBuilder(invited.getChannelBaseInfo().getChannelId(),
                        invited.getFromAccountId(), invited.getRequestId()).customInfo(invited.getCustomInfo());
                if (signallingChannelId == null) {
                    signallingChannelId = invited.getChannelBaseInfo().getChannelId();
                }
                callListener.onInvited(invited);
                break;
            }
            case CANCEL_INVITE:
                pendingInvite = null;
                callListener.onInviteCanceled((CanceledInviteEvent) event);
                hangUp();
                break;
            case ACCEPT:
            case REJECT: {
                InviteAckEvent ack = (InviteAckEvent) event;
                cancelRingTimer();
                if (ack.getAckStatus() == InviteAckStatus.ACCEPT) {
                    callStatus = 3;
                    isCallEstablished = true;
                    callListener.onInviteAccepted(ack);
                } else {
                    callListener.onInviteAckReceived(ack);
                    hangUp();
                }
                break;
            }
            case CLOSE:
            case LEAVE:
                callListener.onCallEnded();
                hangUp();
                break;
            default:
                callListener.onRemoteEvent(event.getFromAccountId(), event.getEventType().ordinal(), 0);
                break;
        }
    }

    /**
     * Calls dstAccid: creates and joins a signalling channel, then (CreateChannelCallback) sends
     * the invite; this side joins the RTC channel channelName at once.
     */
    public void call(ChannelType type, String channelName, String channelExtra, int localUid,
                     String swChannelId, String dstAccid, MyCallCustomInfo info) {
        helperRef = new HelperRef(this);
        callStatus = 1;
        isUserJoined = false;
        isCallEstablished = false;
        UserBean self = KeyValueData.getInstance().getLoginUser();
        String selfId = self == null ? "" : String.valueOf(self.userId);
        if (rtcEngine != null) {
            rtcEngine.joinChannel(null, channelName, channelExtra, localUid);
        }
        NIMClient.getService(SignallingService.class)
                .createAndJoin(type, null, channelExtra, localUid, null)
                .setCallback(new CreateChannelCallback(type, this, info, dstAccid, selfId, dstAccid,
                        channelName, swChannelId, "call"));
    }

    /**
     * Answers the incoming invite: accepts it and joins its RTC channel (named in the invite's
     * custom info; a screen's own builder carries none, the pending invite does).
     */
    public void acceptCall(InviteParamBuilder invite) {
        String customInfo = invite.getCustomInfo() != null || pendingInvite == null ? invite.getCustomInfo() : pendingInvite.getCustomInfo();
        NIMClient.getService(SignallingService.class).acceptInvite(invite).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                pendingInvite = null;
                signallingChannelId = invite.getChannelId();
                InviteTalkInfo info = GsonUtil.fromJson(customInfo, InviteTalkInfo.class);
                if (rtcEngine != null && info != null) {
                    rtcEngine.joinChannel(null, info.channelName, null, callConfig.localUid);
                }
                // The caller has a short time to show up in the channel.
                cancelRingTimer();
                ringTimer = new RingTimeoutTimer(CalnoTixHelper.this);
                ringTimer.start();
            }

            @Override
            public void onFailed(int code) {
                failCall(CalnoTixHelper.this, code, "acceptCall");
            }

            @Override
            public void onException(Throwable exception) {
                failCall(CalnoTixHelper.this, -1, "acceptCall");
            }
        });
    }

    /**
     * Rejects an incoming invite (null: nothing to reject). With sendRecord the caller also gets a
     * "rejected" call record in the chat.
     */
    public void autoReject(InviteParamBuilder invite, boolean sendRecord) {
        if (invite == null) {
            return;
        }
        NIMClient.getService(SignallingService.class).rejectInvite(invite).setCallback(new SimpleRequestCallback());
        if (sendRecord) {
            sendCallMessage(this, ChannelType.VIDEO, invite.getAccount(), RECORD_REJECTED, null);
        }
        if (invite == pendingInvite) {
            pendingInvite = null;
        }
        callListener.onInviteRejected(invite);
        String channelId = invite.getChannelId();
        // While a call is up, rejecting another call's invite leaves that call alone.
        if (callStatus == 0 || channelId == null || channelId.equals(signallingChannelId)) {
            hangUp();
        }
    }

    /** Same as autoReject. */
    public void autoRejectInvite(InviteParamBuilder invite, boolean sendRecord) {
        autoReject(invite, sendRecord);
    }

    /**
     * Rejects the invite from fromAccountId (fromRaccid: the caller's real account); with
     * sendRecord the caller gets a "rejected" call record.
     */
    public void rejectCall(InviteParamBuilder invite, String fromAccountId, String fromRaccid, boolean sendRecord) {
        autoReject(invite, false);
        if (sendRecord) {
            sendCallMessage(this, ChannelType.VIDEO, fromAccountId, RECORD_REJECTED, fromRaccid);
        }
    }

    /** Withdraws our outgoing invite and ends the call. */
    public void cancelOutgoingInvite() {
        if (inviteBuilder != null) {
            NIMClient.getService(SignallingService.class).cancelInvite(inviteBuilder).setCallback(new SimpleRequestCallback());
        }
        hangUp();
    }

    /** Ends the current call: timers stop, the RTC channel is left, the signalling channel closed. */
    public void hangUp() {
        cancelRingTimer();
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        String channelId = signallingChannelId;
        if (channelId != null) {
            NIMClient.getService(SignallingService.class).close(channelId, false, null)
                    .setCallback(new CloseChannelCallback(channelId));
        }
        callStatus = 0;
        signallingChannelId = null;
        inviteBuilder = null;
        pendingInvite = null;
        callState = null;
        helperRef = null;
        isUserJoined = false;
        isCallEstablished = false;
        callListener.onCallReset();
    }

    public void cancelRingTimer() {
        if (ringTimer != null) {
            ringTimer.cancel();
            ringTimer = null;
        }
    }

    /** Charges the call's diamonds on the backend (the invite reached an offline callee). */
    public void consumeDiamond(String remark, String rtcChannelName) {
        ApiClient.InstanceHolder.instance.consumeDiamond(new ConsumeDiamondReq(remark, rtcChannelName),
                new HttpResponeListenerImpl<Object>());
    }

    /** A call step failed: listeners hear the code, and the call is ended. */
    public static void failCall(CalnoTixHelper helper, int code, String step) {
        Log.d(TAG, step + " failed code = " + code);
        helper.callListener.onFailed(code);
        helper.hangUp();
    }

    /**
     * Puts a call record (e.g. RECORD_TIMEOUT) into the chat with account: a call message of the
     * channel type, with the status and the peer's real account in its extension.
     */
    public static void sendCallMessage(CalnoTixHelper helper, ChannelType type, String account, int status, String rAccId) {
        if (account == null) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("callType", type.getValue());
        data.addProperty("duration", 0);
        CustomNERTCMsgAttachment attachment = new CustomNERTCMsgAttachment();
        attachment.parseData(data);
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, attachment);
        Map<String, Object> extension = new HashMap<>();
        extension.put("callStatus", status);
        if (rAccId != null) {
            extension.put("rAccId", rAccId);
        }
        message.setRemoteExtension(extension);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }
}
