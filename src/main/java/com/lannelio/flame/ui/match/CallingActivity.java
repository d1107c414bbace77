package com.lannelio.flame.ui.match;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lannelio.flame.R;
import com.lannelio.woochat.custom.CallType;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.response.ClientMatchRe;
import com.lannelio.wooui.activity.BaseWooActivity;

import java.util.Collections;
import java.util.List;

import app.support.CallSignaling;
import image.ImageLoader;
import kotlin.jvm.internal.AppHelpers;
import util.ToastUtil;

/**
 * Outgoing call to a matched user (extra "call_out_user", a ClientMatchRe): shows the user while
 * their profile loads, then starts the video call (AppHelpers.startCall opens
 * RtcVideoCallActivity) and closes. Cancel closes without calling.
 */
public class CallingActivity extends BaseWooActivity {

    public ClientMatchRe clientMatch;
    public ImageView avatarView;

    public final CallSignaling.UserDataCallback userCallback = new CallSignaling.UserDataCallback() {
        @Override
        public void onFetchFailed() {
            ToastUtil.show(R.string.network_is_not_available, 0);
            finish();
        }

        @Override
        public void onUsersFetched(List<UserBean> users) {
            if (isFinishing()) {
                return;
            }
            if (users != null && !users.isEmpty()) {
                AppHelpers.startCall(CallType.VIDEO, users.get(0));
            }
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling);
        avatarView = findViewById(R.id.iv_calling_avatar);
        findViewById(R.id.tv_calling_cancel).setOnClickListener(v -> finish());

        clientMatch = (ClientMatchRe) getIntent().getSerializableExtra("call_out_user");
        if (clientMatch == null || clientMatch.imId == null) {
            finish();
            return;
        }
        ImageLoader.load((View) avatarView, clientMatch.smallIcon, avatarView);
        CallSignaling.MessageApi.instance.getUsers(String.valueOf(this), Collections.singletonList(clientMatch.imId), userCallback);
    }

    @Override
    public void onDestroy() {
        CallSignaling.MessageApi.instance.cancel(String.valueOf(this));
        super.onDestroy();
    }
}
