package com.lannelio.woochat.agora.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.rate.RateActivity;
import com.lannelio.woochat.agora.utils.AVChatSoundPlayer;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.request.OnlyUserStringId;
import com.lannelio.woodata.local.KeyValueData;
import com.lannelio.wooui.activity.BaseWooActivity;

import java.util.Collections;

import app.callbacks2.CallbackDispatcher;
import app.calnotix.CalnoTixHelper;
import app.dispatch.DispatchRunnable;
import app.http.ApiClient;
import app.support.CallSignaling;
import call.CallState;
import io.reactivex.Observable;
import listener.CallSignalListener;
import permissions.PermissionRequest;

/**
 * The 1:1 voice call screen, for both sides. The caller opens it with "key-calling-role" 0 and the
 * peer under "userBean"; the callee gets role 1 and the invite's ids from CallHelper, the
 * notification or CustomCallHelper ("strategy": a call made from a chat message).
 *
 * While ringing it shows the peer (AudioCallUserListener) with answer / hang-up buttons; in the call
 * it offers mute, speaker and hang up. Call events come from CalnoTixHelper through its dispatcher.
 */
public class RtcAudioCallActivity extends BaseWooActivity implements CallScreenSignalListener.Screen {

    public Binding binding;
    /** The peer card of the screen (same root as binding). */
    public PeerCard pcl;

    /** 0: this side calls out, 1: this side is called. */
    public int callMode;
    /** The peer handed in by the caller side ("userBean"). */
    public UserBean peerUser;
    /** The peer as loaded by AudioCallUserListener. */
    public UserBean productUser;

    public String channelName;
    public String channelToken;
    public String swChannelId;
    /** The signalling channel of the invite. */
    public String channelId;
    public String signalChannelId;
    public String requestId;
    public String mCurrentOtherAccountID;
    /** The peer's IM account, as the allowCall request names it. */
    public String userId;
    /** Opened from a chat message rather than from a signalling invite. */
    public boolean isCallSendOutside;

    public boolean muted;
    public boolean speakerOn;
    public long lastClickTime;
    public boolean clicked;
    public ValueAnimator ringAnimator;
    public boolean callConnected;
    public boolean callEnded;
    public boolean hasRated;

    /** Call events of CalnoTixHelper. */
    public final CallSignalListener signalListener = new CallScreenSignalListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = Binding.inflate(getLayoutInflater());
        setContentView(binding.root);
        pcl = new PeerCard(binding.root);

        Intent intent = getIntent();
        callMode = intent.getIntExtra("key-calling-role", 1);
        isCallSendOutside = intent.getBooleanExtra("strategy", false);
        channelId = intent.getStringExtra("invent_channelId");
        signalChannelId = channelId;
        requestId = intent.getStringExtra("invent_requestId");
        mCurrentOtherAccountID = intent.getStringExtra("invent_fromAccountId");
        if (isOutgoingCall()) {
            peerUser = (UserBean) intent.getSerializableExtra("userBean");
            productUser = peerUser;
            mCurrentOtherAccountID = peerUser == null ? null : peerUser.imId;
            UserBean self = KeyValueData.getInstance().getLoginUser();
            channelName = (self == null ? 0 : self.userId) + "_" + (peerUser == null ? 0 : peerUser.userId)
                    + "_" + System.currentTimeMillis();
            binding.answerButton.setVisibility(View.GONE);
            binding.hangupButton.setOnClickListener(new RtcAudioClickListener(this, 1));
        } else {
            channelName = intent.getStringExtra("rtc_channel_name");
        }
        swChannelId = channelName;
        userId = mCurrentOtherAccountID;
        CallState.InstanceHolder.instance.answering = true;

        getLifecycle().addObserver(new RtcAudioCallLifecycleObserver(this));
        CalnoTixHelper.Holder.INSTANCE.dispatcher.callbacks.add(signalListener);
        binding.muteButton.setOnClickListener(new RtcAudioClickListener(this, 0));
        binding.inCallHangupButton.setOnClickListener(new RtcAudioHangupClickListener(this, 0));
        binding.speakerButton.setOnClickListener(v -> {
            speakerOn = !speakerOn;
            CalnoTixHelper.Holder.INSTANCE.rtcEngine.setDefaultAudioRoutetoSpeakerphone(speakerOn);
            binding.speakerButton.setSelected(speakerOn);
        });

        if (mCurrentOtherAccountID != null) {
            CallSignaling.MessageApi.instance.getUsers(this, Collections.singletonList(mCurrentOtherAccountID), new AudioCallUserListener(this));
        }

        // The microphone first; CallbackDispatcher (kind 19) then calls out or starts ringing.
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        CallbackDispatcher permissionResult = new CallbackDispatcher(this, 19);
        PermissionRequest.request(new PermissionRequest(this), Observable.just(PermissionRequest.TRIGGER), permissions)
                .subscribe(permissionResult::onPermissionResult);
    }

    public boolean isOutgoingCall() {
        return callMode == 0;
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /** The peer joined the channel: the in-call buttons replace the ringing ones. */
    public void onCallConnected() {
        callConnected = true;
        clicked = true;
        AVChatSoundPlayer.getInstance().stopPlayback();
        hideLoading();
        binding.callingButtons.setVisibility(View.GONE);
        binding.inCallButtons.setVisibility(View.VISIBLE);
        binding.callStatusText.setText(R.string.voice_chat);
        // Whether the peer was rated before decides the end screen (endCall).
        if (productUser != null) {
            ApiClient.InstanceHolder.instance.hasRated(new OnlyUserStringId(productUser.userStringId), this, new AudioCallRateListener(this));
        }
    }

    /** Back to the ringing state after a failed answer: the ring buttons work again. */
    public void resetToIdleStatus() {
        clicked = false;
        lastClickTime = 0;
        binding.callingButtons.setVisibility(View.VISIBLE);
        binding.inCallButtons.setVisibility(View.GONE);
    }

    /** The call is over (either side): the screen finishes, then endCall runs. */
    public void endScreen() {
        if (callEnded) {
            return;
        }
        handler.post(new DispatchRunnable(new ConsumeDiamondCallback(this), 13));
    }

    /**
     * Drops what this screen holds of the call; a call that took place with a peer not rated yet
     * leads to the end screen and the peer's rating.
     */
    public void endCall() {
        if (callEnded) {
            return;
        }
        callEnded = true;
        AVChatSoundPlayer.getInstance().stopPlayback();
        CallState.InstanceHolder.instance.answering = false;
        if (callConnected && !hasRated) {
            startActivity(new Intent(this, NERTCEndActivity.class));
            RateActivity.start(this, productUser);
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.sure_hung_up)
                .setPositiveButton(android.R.string.ok, new ActivityExitClickListener(this, 1))
                .setNegativeButton(android.R.string.cancel, new NoOpDialogClickListener(1))
                .show();
    }

    @Override
    public void onDestroy() {
        CalnoTixHelper.Holder.INSTANCE.dispatcher.callbacks.remove(signalListener);
        if (!callEnded) {
            CalnoTixHelper.Holder.INSTANCE.hangUp();
            endCall();
        }
        super.onDestroy();
    }

    /** Finishes the screen and ends the call when run (see app.dispatch.DispatchRunnable, type 13). */
    public static final class ConsumeDiamondCallback {
        public final RtcAudioCallActivity activity;

        public ConsumeDiamondCallback(RtcAudioCallActivity activity) {
            this.activity = activity;
        }
    }

    /** The peer's details on activity_rtc_audio_call. */
    public static final class PeerCard {
        public final View userInfoLayout;
        public final ImageView ivAvatar;
        public final ImageView ivSmallIcon;
        public final TextView tvNickname;
        public final ImageView ivHumanVerify;
        public final ImageView ivLevel;
        public final ImageView ivNationalFlag;
        public final TextView tvAge;
        public final TextView tvLocation;
        public final TextView tvDistance;
        public final TextView tvHeight;
        public final TextView tvInviteHint;

        public PeerCard(View root) {
            userInfoLayout = root.findViewById(R.id.ll_user_info);
            ivAvatar = root.findViewById(R.id.iv_avatar);
            ivSmallIcon = root.findViewById(R.id.iv_small_icon);
            tvNickname = root.findViewById(R.id.tv_nickname);
            ivHumanVerify = root.findViewById(R.id.iv_human_verify);
            ivLevel = root.findViewById(R.id.iv_level);
            ivNationalFlag = root.findViewById(R.id.iv_national_flag);
            tvAge = root.findViewById(R.id.tv_age);
            tvLocation = root.findViewById(R.id.tv_location);
            tvDistance = root.findViewById(R.id.tv_distance);
            tvHeight = root.findViewById(R.id.tv_height);
            tvInviteHint = root.findViewById(R.id.tv_invite_hint);
        }
    }

    /** The views of activity_rtc_audio_call. */
    public static final class Binding {
        public final View root;
        public final TextView callStatusText;
        public final View callingButtons;
        public final View hangupButton;
        public final View answerButton;
        public final View inCallButtons;
        public final ImageView muteButton;
        public final View inCallHangupButton;
        public final View speakerButton;

        public Binding(View root) {
            this.root = root;
            callStatusText = root.findViewById(R.id.tv_call_status);
            callingButtons = root.findViewById(R.id.ll_calling_buttons);
            hangupButton = root.findViewById(R.id.tv_hangup);
            answerButton = root.findViewById(R.id.tv_answer);
            inCallButtons = root.findViewById(R.id.ll_in_call_buttons);
            muteButton = root.findViewById(R.id.iv_mute);
            inCallHangupButton = root.findViewById(R.id.tv_in_call_hangup);
            speakerButton = root.findViewById(R.id.tv_speaker);
        }

        public static Binding inflate(LayoutInflater inflater) {
            return new Binding(inflater.inflate(R.layout.activity_rtc_audio_call, null, false));
        }
    }
}
