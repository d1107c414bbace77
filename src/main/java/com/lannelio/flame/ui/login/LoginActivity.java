package com.lannelio.flame.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.entities.response.LoginRe;
import com.lannelio.woodata.event.FinishLoginEvent;
import com.lannelio.woodata.local.KeyValueData;
import com.lannelio.wooui.activity.SingleDataActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.login.LoginController;
import util.ToastUtil;

/**
 * Account/password login. It is also where a kicked-out session lands (extras KICK_OUT and
 * KICK_OUT_DESC). The last account and password are filled in from the stored default login.
 */
public class LoginActivity extends SingleDataActivity<LoginViewModel, Object> {
    public static final String KICK_OUT = "KICK_OUT";
    public static final String KICK_OUT_DESC = "KICK_OUT_DESC";

    public EditText accountInput;
    public EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitle(R.string.login);
        setContentView(R.layout.activity_login);
        accountInput = findViewById(R.id.et_account);
        passwordInput = findViewById(R.id.et_password);
        accountInput.setText(KeyValueData.getInstance().getDefaultLoginAccount());
        passwordInput.setText(KeyValueData.getInstance().getDefaultLoginPassword());
        findViewById(R.id.tv_login).setOnClickListener(this::onLoginClick);
        showKickOutReason(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showKickOutReason(intent);
    }

    private void showKickOutReason(Intent intent) {
        String desc = intent.getStringExtra(KICK_OUT_DESC);
        if (intent.getBooleanExtra(KICK_OUT, false) && !TextUtils.isEmpty(desc)) {
            ToastUtil.showToast(desc);
        }
    }

    public void onLoginClick(View view) {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.enter_account_password, 0);
            return;
        }
        new LoginController(account, viewModel).login(password);
    }

    @Override
    public void onUrlReceived(UrlData data) {
        showLoading();
    }

    @Override
    public void onLoginSuccess(Object result) {
        LoginRe loginRe = (LoginRe) result;
        dismissLoading();
        // Same routing as LoginIndexActivity: an incomplete profile is completed first.
        if (!loginRe.dataComplete) {
            Intent intent = new Intent(this, CompleteUserInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userinfoStr", new Gson().toJson(loginRe));
            intent.putExtra("mBundle", bundle);
            startActivity(intent);
        } else {
            MainActivity.start(this);
            EventBus.getDefault().post(new FinishLoginEvent());
            finish();
        }
    }

    @Override
    public void onLoginError(ErrorData<?> error) {
        dismissLoading();
        ToastUtil.showToast(R.string.login_failed, 0);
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
