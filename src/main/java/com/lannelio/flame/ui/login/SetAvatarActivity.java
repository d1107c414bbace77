package com.lannelio.flame.ui.login;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.response.LoginRe;
import com.lannelio.woodata.event.FinishLoginEvent;
import com.lannelio.wooui.activity.SingleDataActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import app.callbacks.ClickDispatcher;
import app.ui.dispatch.ViewClickListener;
import util.ToastUtil;

/**
 * Last sign-up step: the avatar. A tap on the picture opens the gallery (the pick lands in
 * iconFiles), the button uploads it and logs in (LoginFlow); the app then opens.
 */
public class SetAvatarActivity extends SingleDataActivity<SetAvatarViewModel, Object> {
    /**
     * The login being completed, read from the "mBundle"/"userinfoStr" extra; null if missing.
     */
    public LoginRe loginRe;
    /**
     * The picked picture; only the first entry is uploaded.
     */
    public File[] iconFiles;
    public ImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitle(R.string.set_avatar);
        setContentView(R.layout.activity_set_avatar);
        Bundle bundle = getIntent().getBundleExtra("mBundle");
        loginRe = new Gson().fromJson(bundle == null ? null : bundle.getString("userinfoStr"), LoginRe.class);
        avatarView = findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(new ViewClickListener(this, 4));
        findViewById(R.id.tv_commit).setOnClickListener(new ClickDispatcher(this, 3));
    }

    /**
     * Back from the gallery: shows the picked picture.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (iconFiles != null && iconFiles[0] != null) {
            Glide.with(this).load(iconFiles[0]).into(avatarView);
        }
    }

    @Override
    public void onLoginSuccess(Object result) {
        dismissLoading();
        MainActivity.start(this);
        EventBus.getDefault().post(new FinishLoginEvent());
        finish();
    }

    @Override
    public void onLoginError(ErrorData<?> error) {
        dismissLoading();
        ToastUtil.showToast(R.string.network_is_not_available, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishLoginEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
