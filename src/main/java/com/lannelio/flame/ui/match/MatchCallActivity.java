package com.lannelio.flame.ui.match;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.request.ClientMatchReq;
import com.lannelio.woodata.entities.response.ClientMatchRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.wooui.activity.WooActivity;

import app.http.ApiClient;
import image.ImageLoader;
import util.ToastUtil;

/**
 * Quick match: a turning radar while the backend looks for a user, then the matched user's avatar
 * rises (MatchRevealTask) and, when that animation ends, the outgoing call screen opens
 * (MatchAnimationListener). Leaving while matching asks first (MatchDialog).
 */
public class MatchCallActivity extends WooActivity<MatchCallViewModel, MatchCallActivity.Binding> {

    public AnimatorSet radarAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_call);
        binding = new Binding(findViewById(R.id.ll_match_root));
        binding.cancelView.setOnClickListener(v -> onBackPressed());

        radarAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.animator_start_match1);
        radarAnimator.setTarget(binding.radarView);
        radarAnimator.start();
        ApiClient.InstanceHolder.instance.matchClient(new ClientMatchReq(getIntent().getIntExtra("filterIndex", 0)), this, new MatchCallListener(this));
    }

    /**
     * While still matching, back asks whether to stop; OK in the dialog finishes this screen.
     */
    @Override
    public boolean showExitDialog() {
        if (binding.matchLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        MatchDialog dialog = new MatchDialog();
        dialog.messageRes = R.string.match_exit_hint;
        dialog.listener = new MatchCallActivityCallback(this);
        dialog.show(getSupportFragmentManager(), "exitMatchDialog");
        return true;
    }

    @Override
    protected void onDestroy() {
        if (radarAnimator != null) {
            radarAnimator.cancel();
        }
        super.onDestroy();
    }

    /** The views of activity_match_call. */
    public static final class Binding {
        public final View root;
        /** Shown while matching: the radar and the cancel button. */
        public final View matchLayout;
        public final ImageView radarView;
        public final View cancelView;
        /** Shown once matched: the matched user's avatar. */
        public final View loadingView;
        public final ImageView avatarView;

        public Binding(View root) {
            this.root = root;
            matchLayout = root.findViewById(R.id.ll_matching);
            radarView = root.findViewById(R.id.iv_radar);
            cancelView = root.findViewById(R.id.tv_cancel_match);
            loadingView = root.findViewById(R.id.ll_matched);
            avatarView = root.findViewById(R.id.iv_matched_avatar);
        }
    }

    /**
     * Answer of the match request: the matched user is shown, then called.
     */
    public static final class MatchCallListener extends HttpResponeListenerImpl<Object> {
        public final MatchCallActivity activity;

        public MatchCallListener(MatchCallActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String url, Object data) {
            if (activity.isFinishing()) {
                return;
            }
            ClientMatchRe re = (ClientMatchRe) data;
            ImageView avatar = activity.binding.avatarView;
            ImageLoader.load(avatar, re.smallIcon, avatar);
            AnimatorSet reveal = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.animator_head_up);
            reveal.setTarget(avatar);
            reveal.addListener(new MatchAnimationListener(this, re));
            activity.binding.root.post(new MatchRevealTask(this, reveal));
        }

        @Override
        public void onFailure(String url, int code, Throwable error) {
            ToastUtil.show(R.string.match_failed, Toast.LENGTH_SHORT);
            activity.finish();
        }
    }
}
