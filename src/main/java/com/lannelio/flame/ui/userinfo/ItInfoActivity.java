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
import com.lannelio.flame.R;
import com.lannelio.flame.ui.report.ReportActivity;
import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.flame.utils.FollowManager;
import com.lannelio.woochat.chat.fragment.GiftPanel;
import com.lannelio.woochat.chat.fragment.MessageSendUtils;
import com.lannelio.woochat.custom.CallType;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.request.AllowCallReq;
import com.lannelio.woodata.entities.response.AllowCallRe;
import com.lannelio.woodata.entities.response.UserScoreRe;
import com.lannelio.woodata.event.FollowEvent;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.wooui.activity.WooActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.adapter.GiftLevelRankAdapter;
import app.adapter.GoodsAndPhotoAdapter;
import app.adapter.OtherVideosAdapter;
import app.dialog2.RechargeDialog;
import app.http.ApiClient;
import app.support.VipManager;
import binding.ActivityItInfoBinding;
import call.CallData;
import chat.ChatNavigator;
import eventbus.EventBusHolder;
import kotlin.jvm.internal.AppHelpers;
import util.ToastUtil;
import x7.ChatContext;

import java.util.List;

/**
 * Another user's profile (action com.lannelio.flame.itInfo, extra idStr = the user's string id):
 * the card, album and videos (sharp for VIP members), score and tags, gifts received, intimacy
 * ranking, call prices (a tap calls), say hi, chat, gifts, follow, block and report. The observers
 * and callbacks of this package fill it from ItInfoViewModel.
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
    /** The user's score and tags, named here like USER_INFO_PATH. */
    public static final String SCORE_PATH = "/user/score";
    /** The gifts the user received, named here like USER_INFO_PATH. */
    public static final String GIFTS_PATH = "/user/gifts";
    /** The user's intimacy ranking, named here like USER_INFO_PATH. */
    public static final String MACY_PATH = "/user/intimacy";
    /** Block, sent with an ItInfoReq as the video menu sends it. */
    public static final String BLOCK_PATH = "/Ly0D7AyJy0_VTlpFThobSA==/OyRl9Z91LYpFhNea_LBbgQ==";
    /** The report's source extra ("position") for a report made here. */
    public static final int REPORT_SOURCE = 1;

    /** The shown user's string id. */
    public String userId;
    public UserBean user;
    /** Album photos, blurred until the VIP state says otherwise. */
    public GoodsAndPhotoAdapter photoAdapter = new GoodsAndPhotoAdapter(0);
    public OtherVideosAdapter videoAdapter = new OtherVideosAdapter();
    public final ScoreTagAdapter tagAdapter = new ScoreTagAdapter();
    public final GiftLevelRankAdapter giftAdapter = new GiftLevelRankAdapter(4);
    public final GiftLevelRankAdapter rankAdapter = new GiftLevelRankAdapter(5);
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
        binding.rvTags.setLayoutManager(new FlowLayoutManager());
        binding.rvTags.addItemDecoration(new SpacingItemDecoration((int) (8 * getResources().getDisplayMetrics().density)));
        binding.rvTags.setAdapter(tagAdapter);
        binding.rvGifts.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvGifts.setAdapter(giftAdapter);
        binding.rvRank.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvRank.setAdapter(rankAdapter);

        binding.btnHi.setOnClickListener(v -> sayHi());
        binding.btnChat.setOnClickListener(v -> {
            if (user != null) {
                ChatNavigator.goToChat(this, user, null);
            }
        });
        binding.errorLayout.rootView.setOnClickListener(v -> loadData());
        binding.tvFollow.setOnClickListener(v -> follow());
        binding.tvBlock.setOnClickListener(v -> viewModel.block(userId));
        binding.tvReport.setOnClickListener(v -> startActivity(new Intent(ReportActivity.ACTION).setPackage(getPackageName())
                .putExtra("userStringId", userId).putExtra("position", REPORT_SOURCE)));
        binding.tvVoicePrice.setOnClickListener(v -> call("voiceChat", CallType.AUDIO));
        binding.tvVideoPrice.setOnClickListener(v -> call("videoChat", CallType.VIDEO));

        ItInfoViewModel vm = viewModel;
        vm.userUrl.observe(this, new UrlObserver(this));
        vm.userLiveData.observe(this, new UserInfoObserver(this));
        vm.userLiveData.observe(this, shown -> {
            hideLoading();
            binding.tvFollow.setText(shown.followed ? R.string.profile_unfollow : R.string.profile_follow);
        });
        vm.userError.observe(this, new LoadErrorObserver(this));
        vm.userError.observe(this, new NetworkErrorObserver(this));
        vm.imagesLiveData.observe(this, new ImageListObserver(this));
        vm.videosLiveData.observe(this, new VideoListObserver(this));
        vm.helloLiveData.observe(this, new HelloObserver(this));
        vm.helloError.observe(this, new ErrorObserver(this));
        vm.audioVideoLiveData.observe(this, new AudioVideoCostObserver(this));
        vm.userScoreLiveData.observe(this, this::showScore);
        vm.userGiftsLiveData.observe(this, gifts -> showSection(binding.tvGifts, binding.rvGifts, giftAdapter, gifts.list));
        vm.macyListLiveData.observe(this, ranks -> showSection(binding.tvRank, binding.rvRank, rankAdapter, ranks));
        vm.rawUrl.observe(this, new UrlObserver(this));
        vm.rawLiveData.observe(this, new BlockSuccessObserver(this));
        vm.rawError.observe(this, error -> {
            hideLoading();
            ToastUtil.show(R.string.block_error, 0);
        });

        loadData();
    }

    /**
     * Asks for the user (card, album, videos, score, gifts, ranking) and the call prices.
     */
    public void loadData() {
        binding.errorLayout.rootView.setVisibility(View.GONE);
        binding.loadingLayout.getRoot().setVisibility(View.VISIBLE);
        ItInfoViewModel vm = viewModel;
        vm.loadUser(userId);
        // No type: one answer with the prices of both call types (two answers posted to the one
        // LiveData could reach the observer as only the last).
        vm.requestAudioVideo(userId, null);
    }

    public void sayHi() {
        if (user == null) {
            return;
        }
        viewModel.sayHi(userId, user.userId);
    }

    /** The average score and, wrapped in lines, the tags given with their counts. */
    public void showScore(UserScoreRe score) {
        binding.tvScore.setText(getString(R.string.profile_score, score.score));
        showSection(binding.tvScore, binding.rvTags, tagAdapter, score.tags);
    }

    /** A section shows only with items. */
    public void showSection(View title, View list, BaseQuickAdapter adapter, List<?> items) {
        boolean any = items != null && !items.isEmpty();
        title.setVisibility(any ? View.VISIBLE : View.GONE);
        list.setVisibility(any ? View.VISIBLE : View.GONE);
        if (any) {
            adapter.setList(items);
        }
    }

    /** Follows the user, or unfollows a followed one; the list screens hear of it by FollowEvent. */
    public void follow() {
        if (user == null) {
            return;
        }
        if (user.followed) {
            FollowManager.getInstance().unfollow(toString(), userId, new FollowManager.UnfollowListener() {
                @Override
                public void onFailure() {
                    ToastUtil.show(R.string.unfollow_error, 0);
                }

                @Override
                public void onSuccess() {
                    showFollowed(false);
                }
            });
        } else {
            FollowManager.getInstance().follow(toString(), userId, new FollowManager.FollowListener() {
                @Override
                public void onFailure() {
                    ToastUtil.show(R.string.follow_error, 0);
                }

                @Override
                public void onSuccess() {
                    showFollowed(true);
                }
            });
        }
    }

    public void showFollowed(boolean followed) {
        user.followed = followed;
        binding.tvFollow.setText(followed ? R.string.profile_unfollow : R.string.profile_follow);
        ToastUtil.show(followed ? R.string.follow_suc : R.string.unfollow_suc, 0);
        EventBusHolder.getDefault().post(new FollowEvent(followed ? FollowEvent.FOLLOW_TYPE : 0, userId));
    }

    /**
     * A call of type (voiceChat or videoChat) as the server allows it: the call starts, or a
     * non-member gets the VIP page and a member short of diamonds the recharge dialog.
     */
    public void call(String type, CallType callType) {
        if (user == null) {
            return;
        }
        ApiClient.InstanceHolder.instance.allowCall(new AllowCallReq(user.imId, type), this, new HttpResponeListenerImpl<Object>() {
            @Override
            public void onSuccess(String url, Object response) {
                AllowCallRe re = (AllowCallRe) response;
                if (re.allowCall) {
                    user.realUserId = re.anchorId;
                    user.realAccid = re.anchorAccid;
                    AppHelpers.startCall(callType, user);
                } else if (!re.member) {
                    VipActivity.start(ItInfoActivity.this, false);
                } else if (!re.enough) {
                    RechargeDialog dialog = new RechargeDialog(ItInfoActivity.this, getString(R.string.diamond_not_enough_to_recharge));
                    dialog.listener = new DiamondDialogListener(ItInfoActivity.this);
                    dialog.show(binding.rootView);
                }
            }

            @Override
            public void onFailure(String url, int code, Throwable error) {
                ToastUtil.show(R.string.network_is_not_available, 0);
            }
        });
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
        FollowManager.getInstance().removeListeners(toString());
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
