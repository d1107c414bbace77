package com.lannelio.woochat.agora.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.rate.RateActivity;
import com.lannelio.woochat.agora.utils.AVChatSoundPlayer;
import com.lannelio.woochat.agora.utils.MyCallCustomInfo;
import com.lannelio.woochat.chat.fragment.GiftPanel;
import com.lannelio.woochat.custom.CallPriceConfig;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.request.OnlyUserStringId;
import com.lannelio.woodata.local.KeyValueData;
import com.lannelio.wooui.activity.BaseWooActivity;
import com.lannelio.wooui.widget.AnimProgressView;
import com.lzf.easyfloat.EasyFloat;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

import app.callbacks.CallbackDispatcher;
import app.calnotix.CallHelper;
import app.dispatch.DispatchRunnable;
import app.calnotix.CalnoTixHelper;
import app.chat.HangupHelper;
import app.http.ApiClient;
import app.support.CallSignaling;
import call.CallData;
import call.CallState;
import call.FloatingWindowManager;
import call.KeyboardVisibilityListener;
import call.MessageListenerRegistry;
import databinding.ModuleRechargeLayoutBinding;
import io.reactivex.Observable;
import listener.CallSignalListener;
import panel.HiWordsPanel;
import permissions.PermissionRequest;
import rtc.CallEventHandler;
import util.ToastUtil;
import x7.ChatContext;

/**
 * The 1:1 video call screen, for both sides. The caller opens it with "key-calling-role" 0 and the
 * peer under "userBean" (kotlin.jvm.internal.AppHelpers.startCall); the callee gets role 1 and
 * the invite's ids ("invent_channelId", "invent_fromAccountId", "invent_requestId", ...) from
 * CallHelper, the notification or CustomCallHelper ("strategy": a call made from a chat message,
 * with no signalling invite behind it).
 *
 * While ringing it shows the peer (UserBeanListCallback) with answer / hang-up buttons; once the
 * peer is in the channel it shows the call controls (mute, switch camera, hang up), the in-call
 * messages and the gift panel. Call events come from CalnoTixHelper through its dispatcher.
 */
public class RtcVideoCallActivity extends BaseWooActivity implements CallScreenSignalListener.Screen {

    /** Orders in-call messages by time, oldest first. */
    public static final Comparator<IMMessage> TAG = (a, b) -> Long.compare(a.getTime(), b.getTime());

    public Binding binding;
    /** The ringing part of the screen (same views as binding). */
    public Binding callBinding;
    public ControlsPanel controlsPanel;
    public Activity hostActivity;

    /** 0: this side calls out, 1: this side is called. */
    public int callType;
    public boolean consumesDiamonds;
    /** The peer handed in by the caller side ("userBean"). */
    public UserBean peerUser;
    /** The peer as loaded by UserBeanListCallback. */
    public UserBean userBean;
    /** Set when this side called out. */
    public boolean isSelfCall;
    public boolean showGift = true;
    public GiftPanel giftPanel;
    public final CallContext callContext = new CallContext();

    public String channelName;
    public String channelExtra;
    public String swChannelId;
    /** The signalling channel of the invite. */
    public String channelId;
    /** Invite being answered: its channel id, caller account and request id. */
    public String channelType;
    public String callee;
    public String callerTag;
    public String mCurrentOtherAccountID;
    /** The IM session of the in-call messages (the peer's account). */
    public String sessionId;

    /** Opened from a chat message rather than from a signalling invite. */
    public boolean isFromInvite;
    public boolean isVideoStrategyCall;
    public boolean isStrategyWatched;
    public IMMessage recentCustomMsg;

    public boolean isMicOff;
    public long lastClickAcceptTime;
    public boolean isHangUpHandled;
    public ValueAnimator animator2;
    public boolean callConnected;
    public boolean callEnded;
    public boolean hasRated;
    public boolean keyboardShown;
    public Timer countTimer;
    public HiWordsPanel hiWordsPanel;
    public CallData callData;
    public final CallMsgAdapter messageAdapter = new CallMsgAdapter();
    public KeyboardVisibilityListener keyboardListener;

    public final ChatContext chatContext = new ChatContext() {
        @Override
        public void onRequestRefresh() {
            refreshChat();
        }

        @Override
        public void scrollToLatestDelayed() {
            refreshChat();
        }

        @Override
        public void setVoicePlayMode(int mode) {
        }

        @Override
        public void onSendMessage(IMMessage message) {
            sendMessage(message);
        }

        @Override
        public long getUserId() {
            return userBean == null ? 0 : userBean.userId;
        }

        @Override
        public void handlePrivatePhoto(IMMessage message) {
        }

        @Override
        public void showLoadingText(int resId) {
            RtcVideoCallActivity.this.showLoading();
        }

        @Override
        public void hideBottomPanel() {
            binding.giftContainer.root.setVisibility(View.GONE);
        }
    };

    public final MessageListenerRegistry.MessageListener messageListener = new RtcMessageListener(this);

    /** Call events of CalnoTixHelper. */
    public final CallSignalListener signalListener = new CallScreenSignalListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = Binding.inflate(getLayoutInflater());
        setContentView(binding.root);
        callBinding = binding;
        controlsPanel = new ControlsPanel(new BottomBar(binding.bottomBar));
        hostActivity = this;

        Intent intent = getIntent();
        callType = intent.getIntExtra("key-calling-role", 1);
        isVideoStrategyCall = intent.getBooleanExtra("strategy", false);
        isFromInvite = isVideoStrategyCall;
        recentCustomMsg = (IMMessage) intent.getSerializableExtra("strategy_msg");
        channelId = intent.getStringExtra("invent_channelId");
        channelType = channelId;
        callee = intent.getStringExtra("invent_fromAccountId");
        callerTag = intent.getStringExtra("invent_requestId");
        mCurrentOtherAccountID = callee;
        MyCallCustomInfo customInfo = (MyCallCustomInfo) intent.getSerializableExtra("my_call_custom_info");
        consumesDiamonds = customInfo != null && customInfo.consumesDiamonds;
        if (isOutgoingCall()) {
            isSelfCall = true;
            peerUser = (UserBean) intent.getSerializableExtra("userBean");
            userBean = peerUser;
            mCurrentOtherAccountID = peerUser == null ? null : peerUser.imId;
            UserBean self = KeyValueData.getInstance().getLoginUser();
            channelName = (self == null ? 0 : self.userId) + "_" + (peerUser == null ? 0 : peerUser.userId)
                    + "_" + System.currentTimeMillis();
            swChannelId = channelName;
            // The caller pays the configured price.
            consumesDiamonds = CallPriceConfig.Holder.INSTANCE.videoCallPrice > 0;
            binding.answerButton.setVisibility(View.GONE);
            binding.hangUpButton.setOnClickListener(new VideoCallClickListener(this, 1));
        } else {
            channelName = intent.getStringExtra("rtc_channel_name");
            swChannelId = channelName;
        }
        sessionId = mCurrentOtherAccountID;
        CallState.InstanceHolder.instance.answering = true;

        getLifecycle().addObserver(new RtcVideoCallLifecycleObserver(this));
        CalnoTixHelper.Holder.INSTANCE.dispatcher.callbacks.add(signalListener);
        MessageListenerRegistry.InstanceHolder.instance.listeners.add(messageListener);
        keyboardListener = new KeyboardVisibilityListener(this);
        keyboardListener.callback = new RtcCallbackListener(this);

        binding.audio_mute_call_off.setOnClickListener(new VideoCallClickListener(this, 0));
        binding.switchCameraButton.setOnClickListener(new SwitchCameraClickListener());
        binding.inCallHangUpButton.setOnClickListener(new RtcVideoClickListener(this, 0));
        binding.remoteVideo.setOnTouchListener(new HideControlsTouchListener(this));
        binding.showControlsButton.setOnClickListener(new ShowControlsClickListener(this));
        binding.smallScreenButton.setOnClickListener(v -> minimise());
        binding.messageList.setLayoutManager(new LinearLayoutManager(this));
        binding.messageList.setAdapter(messageAdapter);
        binding.messageList.setOnTouchListener(new HideKeyboardTouchListener(this));
        binding.messageInput.addTextChangedListener(new MessageInputWatcher(this));
        binding.sendButton.setOnClickListener(v -> {
            String text = binding.messageInput.getText().toString().trim();
            binding.messageInput.setText("");
            sendText(text);
        });
        binding.openInputButton.setOnClickListener(v -> openInput());
        binding.giftButton.setOnClickListener(v -> binding.giftContainer.root.setVisibility(
                binding.giftContainer.root.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        if (sessionId != null) {
            CallSignaling.MessageApi.instance.getUsers(String.valueOf(this), Collections.singletonList(sessionId), new UserBeanListCallback(this));
        }

        // Camera and microphone first; CallbackDispatcher then calls out or starts ringing.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        CallbackDispatcher permissionResult = new CallbackDispatcher(this, 0);
        PermissionRequest.request(new PermissionRequest(this), Observable.just(PermissionRequest.TRIGGER), permissions)
                .subscribe(permissionResult::onCallStateChanged);
    }

    public boolean isOutgoingCall() {
        return callType == 0;
    }

    /** The peer of the call, as loaded (null until UserBeanListCallback ran). */
    public UserBean getPeer() {
        return userBean;
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /** The peer joined the channel: the ringing part goes, the call controls come. */
    public void onCallConnected() {
        callConnected = true;
        isHangUpHandled = true;
        stopRingtone();
        hideLoading();
        binding.userInfoLayout.setVisibility(View.GONE);
        binding.callingButtons.setVisibility(View.GONE);
        binding.coverImage.setVisibility(View.GONE);
        binding.controlsContainer.setVisibility(View.VISIBLE);
        controlsPanel.bottomBar.container.setVisibility(View.VISIBLE);
        binding.showControlsButton.setVisibility(View.VISIBLE);
        // Whether the peer was rated before decides the end screen (endScreen).
        if (userBean != null) {
            ApiClient.InstanceHolder.instance.hasRated(new OnlyUserStringId(userBean.userStringId), this, new CallVideoRateListener(this));
        }
    }

    /**
     * Minimises the connected call: the app float "videoFloat" shows, the in-app bubble goes on the
     * other screens (both go when the call ends) and the app moves to the back. Without the overlay
     * permission (noted at the start, or granted since through CallHelper) it is asked for first.
     */
    public void minimise() {
        if (!CallEventHandler.Holder.INSTANCE.hasFloatPermission && !CallHelper.InstanceHolder.instance.active) {
            startActivity(new Intent(this, NERTCSmallRequestActivity.class));
            return;
        }
        FloatingWindowManager.InstanceHolder.instance.floatShown = true;
        EasyFloat.with(this).setTag("videoFloat").setLayout(R.layout.layout_float_view).show();
        moveTaskToBack(true);
    }

    /** Charges the outgoing call on the backend. */
    public void startCharging() {
        CalnoTixHelper.Holder.INSTANCE.consumeDiamond("videoChat", channelName);
    }

    /** The paid ringing time is over: a call nobody answered is withdrawn. */
    public void hangUpOnTimeout() {
        if (!callConnected) {
            CalnoTixHelper.Holder.INSTANCE.cancelOutgoingInvite();
        }
    }

    /** The countdown reached zero: it stops and its text goes. */
    public static void onCountdownEnd(RtcVideoCallActivity activity) {
        if (activity.countTimer != null) {
            activity.countTimer.cancel();
            activity.countTimer = null;
        }
        activity.binding.countdownText.setVisibility(View.GONE);
    }

    public void stopRingtone() {
        AVChatSoundPlayer.getInstance().stopPlayback();
    }

    /** Drops what this screen holds of the call: sound, countdown and the answering flag. */
    public void releaseCall() {
        stopRingtone();
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        CallState.InstanceHolder.instance.answering = false;
    }

    /** Ends the call from this side. */
    public void hangUp() {
        if (callConnected && channelId != null) {
            HangupHelper.hangup(channelId);
        }
        CalnoTixHelper.Holder.INSTANCE.hangUp();
    }

    /**
     * The call is over (either side): a call that took place with a peer not rated yet leads to
     * the end screen and the peer's rating.
     */
    public void endScreen() {
        if (callEnded) {
            return;
        }
        callEnded = true;
        releaseCall();
        EasyFloat.dismissAppFloat("videoFloat");
        FloatingWindowManager.InstanceHolder.instance.hideFloatView();
        if (callConnected && !hasRated) {
            startActivity(new Intent(this, NERTCEndActivity.class));
            RateActivity.start(this, userBean);
        }
        // Finishes on the next turn of the main loop, after the end screen was started.
        handler.post(new DispatchRunnable(new FinishCallback(this), 14));
    }

    public void onKeyboardShown() {
        controlsPanel.bottomBar.container.setVisibility(View.GONE);
        refreshChat();
    }

    public void openInput() {
        controlsPanel.bottomBar.container.setVisibility(View.GONE);
        binding.inputBar.setVisibility(View.VISIBLE);
        binding.messageInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.messageInput, 0);
    }

    public void refreshChat() {
        if (messageAdapter.getItemCount() > 0) {
            binding.messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    public void sendHiMsg(String word) {
        sendText(word);
    }

    public void sendText(String text) {
        if (sessionId == null || text == null || text.isEmpty()) {
            return;
        }
        sendMessage(MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, text));
    }

    public void sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        messageAdapter.messages.add(message);
        Collections.sort(messageAdapter.messages, TAG);
        messageAdapter.notifyDataSetChanged();
        refreshChat();
    }

    /** A text relayed by the call's signalling. */
    public void onSignalMessage(String message) {
        ToastUtil.showText(message);
    }

    /** A text relayed for the match info (see MatchInfoCallback); shown like a signalled text. */
    public void handleText(String text) {
        onSignalMessage(text);
    }

    public void onCallDataReceived(CallData data) {
        callData = data;
        refreshChat();
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.sure_hung_up)
                .setPositiveButton(android.R.string.ok, new ActivityExitClickListener(this, 2))
                .setNegativeButton(android.R.string.cancel, new NoOpDialogClickListener(2))
                .show();
    }

    @Override
    public void onDestroy() {
        CalnoTixHelper.Holder.INSTANCE.dispatcher.callbacks.remove(signalListener);
        MessageListenerRegistry.InstanceHolder.instance.listeners.remove(messageListener);
        CallSignaling.MessageApi.instance.cancel(String.valueOf(this));
        if (!callEnded) {
            CalnoTixHelper.Holder.INSTANCE.hangUp();
            endScreen();
        }
        super.onDestroy();
    }

    /** Finishes the screen when run (see app.dispatch.DispatchRunnable). */
    public static final class FinishCallback {
        public final RtcVideoCallActivity activity;

        public FinishCallback(RtcVideoCallActivity activity) {
            this.activity = activity;
        }
    }

    /** The peer the call is with, for the parts that follow the call. */
    public static final class CallContext {
        public UserBean user;
    }

    public static final class BottomBar {
        public final View container;

        public BottomBar(View container) {
            this.container = container;
        }
    }

    public static final class ControlsPanel {
        public final BottomBar bottomBar;

        public ControlsPanel(BottomBar bottomBar) {
            this.bottomBar = bottomBar;
        }
    }

    /** The in-call messages, one text line each. */
    public static final class CallMsgAdapter extends RecyclerView.Adapter<CallMsgAdapter.Holder> {
        public final List<IMMessage> messages = new ArrayList<>();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.text.setText(messages.get(position).getContent());
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public final TextView text;

            public Holder(View itemView) {
                super(itemView);
                text = itemView.findViewById(android.R.id.text1);
            }
        }
    }

    /** The views of activity_rtc_video_call. */
    public static final class Binding {
        public final View root;
        public final FrameLayout remoteVideo;
        public final FrameLayout localVideo;
        public final ImageView coverImage;
        public final View userInfoLayout;
        public final TextView topNicknameText;
        public final ImageView avatarImage;
        public final TextView nicknameText;
        public final ImageView verifiedIcon;
        public final ImageView levelIcon;
        public final TextView levelText;
        public final ImageView flagImage;
        public final TextView ageText;
        public final TextView locationText;
        public final TextView distanceText;
        public final TextView heightText;
        public final TextView inviteText;
        public final TextView priceText;
        public final View followView;
        public final View followButton;
        public final ImageView selfAvatarImage;
        public final ImageView peerAvatarImage;
        public final TextView countdownText;
        public final AnimProgressView progressView;
        public final View callingButtons;
        public final View hangUpButton;
        public final View answerButton;
        public final View controlsContainer;
        public final RecyclerView messageList;
        public final View bottomBar;
        public final View openInputButton;
        public final ImageView audio_mute_call_off;
        public final View switchCameraButton;
        public final View giftButton;
        public final View inCallHangUpButton;
        public final View inputBar;
        /** The input bar as the keyboard listener moves it. */
        public final View inputContainer;
        public final EditText messageInput;
        public final View sendButton;
        public final View showControlsButton;
        public final View smallScreenButton;
        public final ModuleRechargeLayoutBinding giftContainer;

        public Binding(View root) {
            this.root = root;
            remoteVideo = root.findViewById(R.id.fl_remote_video);
            localVideo = root.findViewById(R.id.fl_local_video);
            coverImage = root.findViewById(R.id.iv_call_cover);
            userInfoLayout = root.findViewById(R.id.ll_user_info);
            topNicknameText = root.findViewById(R.id.tv_top_nickname);
            avatarImage = root.findViewById(R.id.iv_avatar);
            nicknameText = root.findViewById(R.id.tv_nickname);
            verifiedIcon = root.findViewById(R.id.iv_human_verify);
            levelIcon = root.findViewById(R.id.iv_level);
            levelText = root.findViewById(R.id.tv_level);
            flagImage = root.findViewById(R.id.iv_national_flag);
            ageText = root.findViewById(R.id.tv_age);
            locationText = root.findViewById(R.id.tv_location);
            distanceText = root.findViewById(R.id.tv_distance);
            heightText = root.findViewById(R.id.tv_height);
            inviteText = root.findViewById(R.id.tv_invite_hint);
            priceText = root.findViewById(R.id.tv_price);
            followView = root.findViewById(R.id.ll_follow);
            followButton = root.findViewById(R.id.tv_follow);
            selfAvatarImage = root.findViewById(R.id.iv_self_avatar);
            peerAvatarImage = root.findViewById(R.id.iv_peer_avatar);
            countdownText = root.findViewById(R.id.tv_countdown);
            progressView = root.findViewById(R.id.pv_call_progress);
            callingButtons = root.findViewById(R.id.ll_calling_buttons);
            hangUpButton = root.findViewById(R.id.tv_hangup);
            answerButton = root.findViewById(R.id.tv_answer);
            controlsContainer = root.findViewById(R.id.rl_controls);
            messageList = root.findViewById(R.id.rv_call_msg);
            bottomBar = root.findViewById(R.id.ll_bottom_bar);
            openInputButton = root.findViewById(R.id.tv_open_input);
            audio_mute_call_off = root.findViewById(R.id.iv_mute);
            switchCameraButton = root.findViewById(R.id.tv_switch_camera);
            giftButton = root.findViewById(R.id.tv_gift);
            inCallHangUpButton = root.findViewById(R.id.tv_in_call_hangup);
            inputBar = root.findViewById(R.id.ll_input_bar);
            inputContainer = inputBar;
            messageInput = root.findViewById(R.id.et_call_msg);
            sendButton = root.findViewById(R.id.tv_send);
            showControlsButton = root.findViewById(R.id.tv_show_controls);
            smallScreenButton = root.findViewById(R.id.tv_small_screen);
            giftContainer = ModuleRechargeLayoutBinding.bind(root.findViewById(R.id.gift_container));
        }

        public static Binding inflate(LayoutInflater inflater) {
            return new Binding(inflater.inflate(R.layout.activity_rtc_video_call, null, false));
        }
    }
}
