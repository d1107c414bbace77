package com.lannelio.flame.ui.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lannelio.woochat.chat.fragment.GiftPanel;
import com.lannelio.woochat.chat.fragment.MessageSendUtils;
import com.lannelio.woochat.custom.CallType;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.request.ItInfoReq;
import com.lannelio.woodata.entities.request.OnlyUserStringId;
import com.lannelio.woodata.entities.response.HelloRe;
import com.lannelio.woodata.entities.response.OtherImageRe;
import com.lannelio.woodata.entities.response.OtherVideoRe;
import com.lannelio.wooui.activity.WooActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.adapter.GoodsAndPhotoAdapter;
import app.adapter.OtherVideosAdapter;
import app.http.RequestHelper;
import app.support.VipManager;
import binding.ActivityItInfoBinding;
import call.CallData;
import chat.ChatNavigator;
import kotlin.jvm.internal.AppHelpers;
import x7.ChatContext;

/**
 * Another user's profile (action com.lannelio.flame.itInfo, extra idStr = the user's string id):
 * the card, album and videos (sharp for VIP members), call prices, say hi, chat and gifts. The
 * observers and callbacks of this package fill it from ItInfoViewModel.
 */
public class ItInfoActivity extends WooActivity<ItInfoViewModel, ActivityItInfoBinding>
        implements OnItemClickListener {
    public static final String ACTION = "com.lannelio.flame.itInfo";
    public static final String EXTRA_ID = "idStr";
    public static final int REQUEST_CODE = 1002;

    /** The user card; no path for it appears elsewhere in the app, so it is named here. */
    public static final String USER_INFO_PATH = "/user/info";
    /** The user's album, named here like USER_INFO_PATH. */
    public static final String IMAGES_PATH = "/user/images";
    /** The user's videos, named here like USER_INFO_PATH. */
    public static final String VIDEOS_PATH = "/user/videos";
    /** Say hi, as the video and nearby lists send it. */
    public static final String SAY_HI_PATH = "/WGmq9Vu1s_lCuLgGgjWEEw==/20pGgBpOvWlih7c1EQwy1A==";

    /** The shown user's string id. */
    public String userId;
    public UserBean user;
    /** Album photos, blurred until the VIP state says otherwise. */
    public GoodsAndPhotoAdapter photoAdapter = new GoodsAndPhotoAdapter(0);
    public OtherVideosAdapter videoAdapter = new OtherVideosAdapter();
    /** A list the dispatcher's clear action empties; this screen sets none. */
    public BaseQuickAdapter<?, ?> adapter;
    /** Stops the repeating gift-icon animation. */
    public boolean animationStopped;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public GiftPanel giftPanel;
    public final ChatContext giftListener = new GiftListener();
    public MessageSendUtils messageSendUtils;
    public final ItInfoTouchListener touchListener = new ItInfoTouchListener(this);

    public static void start(Context context, String userStringId) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ID, userStringId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra(EXTRA_ID);
        binding = ActivityItInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvPhotos.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener((adapter, view, position) ->
                VipManager.InstanceHolder.INSTANCE.requestVipInfo(toString(), new ImageOrVipCallback(this, position)));
        binding.rvVideos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvVideos.setAdapter(videoAdapter);

        binding.btnHi.setOnClickListener(v -> sayHi());
        binding.btnChat.setOnClickListener(v -> {
            if (user != null) {
                ChatNavigator.goToChat(this, user, null);
            }
        });
        binding.errorLayout.rootView.setOnClickListener(v -> loadData());

        ItInfoViewModel vm = viewModel;
        vm.userUrl.observe(this, new UrlObserver(this));
        vm.userLiveData.observe(this, new UserInfoObserver(this));
        vm.userLiveData.observe(this, shown -> hideLoading());
        vm.userError.observe(this, new LoadErrorObserver(this));
        vm.userError.observe(this, new NetworkErrorObserver(this));
        vm.imagesLiveData.observe(this, new ImageListObserver(this));
        vm.videosLiveData.observe(this, new VideoListObserver(this));
        vm.helloLiveData.observe(this, new HelloObserver(this));
        vm.helloError.observe(this, new ErrorObserver(this));
        vm.audioVideoLiveData.observe(this, new AudioVideoCostObserver(this));

        loadData();
    }

    /**
     * Asks for the card, the album, the videos and both call prices of the user.
     */
    public void loadData() {
        binding.errorLayout.rootView.setVisibility(View.GONE);
        binding.loadingLayout.getRoot().setVisibility(View.VISIBLE);
        ItInfoViewModel vm = viewModel;
        ItInfoReq req = new ItInfoReq();
        req.userStringId = userId;
        RequestHelper.requestObjectWithoutLifecycle(USER_INFO_PATH, req, UserBean.class, new UserInfoCallback(vm));
        RequestHelper.requestList(IMAGES_PATH, req, OtherImageRe.class, new OtherImageCallback(vm));
        RequestHelper.requestList(VIDEOS_PATH, req, OtherVideoRe.class, new OtherVideoCallback(vm));
        vm.requestAudioVideo(userId, "voiceChat");
        vm.requestAudioVideo(userId, "videoChat");
    }

    public void sayHi() {
        if (user == null) {
            return;
        }
        RequestHelper.requestObjectWithoutLifecycle(SAY_HI_PATH, new OnlyUserStringId(userId), HelloRe.class,
                new SayHiCallback(viewModel, user.userId));
    }

    /**
     * A video thumbnail was tapped: VIP members get the player, others the VIP page.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        VipManager.InstanceHolder.INSTANCE.requestVipInfo(toString(), new VideoItemClickListener(this, position));
    }

    /**
     * The call to this user was sent and its data is ready: the call screen opens.
     */
    public void handleCallData(CallData data) {
        hideLoading();
        if (user != null) {
            AppHelpers.startCall(CallType.VIDEO, user);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && binding != null) {
            touchListener.onTouch(binding.rootView, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        animationStopped = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The gift panel's view of this screen: a sent gift goes to the user as a message, and the
     * panel closes afterwards.
     */
    public final class GiftListener implements ChatContext {
        @Override
        public void onRequestRefresh() {
        }

        @Override
        public void scrollToLatestDelayed() {
        }

        @Override
        public void setVoicePlayMode(int mode) {
        }

        @Override
        public void onSendMessage(IMMessage message) {
            if (messageSendUtils != null) {
                messageSendUtils.sendIfAllowed(message);
            }
        }

        @Override
        public long getUserId() {
            return user == null ? 0 : user.userId;
        }

        @Override
        public void handlePrivatePhoto(IMMessage message) {
        }

        @Override
        public void showLoadingText(int resId) {
            ItInfoActivity.this.showLoading();
        }

        @Override
        public void hideBottomPanel() {
            ItInfoActivity.this.hideLoading();
            binding.giftMask.setVisibility(View.GONE);
            if (giftPanel != null) {
                giftPanel.binding.rootLayout.setVisibility(View.GONE);
            }
        }
    }
}
