package com.lannelio.flame.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.woodata.local.KeyValueData;
import com.lannelio.wooui.activity.SingleDataActivity;

import java.util.HashMap;

import app.http.RequestHelper;
import util.ToastUtil;

/**
 * Gives a password to an account that has none (signed up with Facebook, Google or one tap). From
 * then on the account row opens ChangePwdActivity instead.
 */
public class SetPasswordActivity extends SingleDataActivity<SetPasswordViewModel, Object> {
    /**
     * Not among the first commit's paths: setting a password has no request there.
     */
    public static final String SET_PASSWORD_PATH = "/user/setPassword";

    public EditText passwordInput;
    public EditText confirmPasswordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.set_password);
        setContentView(R.layout.activity_set_password);
        passwordInput = findViewById(R.id.et_new_password);
        confirmPasswordInput = findViewById(R.id.et_confirm_password);
        findViewById(R.id.tv_commit).setOnClickListener(this::onCommitClick);
    }

    public void onCommitClick(View view) {
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.enter_password, 0);
            return;
        }
        if (!password.equals(confirmPasswordInput.getText().toString())) {
            ToastUtil.showToast(R.string.password_mismatch, 0);
            return;
        }
        HashMap<String, String> body = new HashMap<>();
        body.put("password", password);
        final SetPasswordViewModel model = viewModel;
        RequestHelper.requestObject(SET_PASSWORD_PATH, body, Object.class, this, new HttpResponeListenerImpl<Object>() {
            @Override
            public void onStart(String method) {
                model.onRequestStart(method);
            }

            @Override
            public void onSuccess(String method, Object o) {
                model.onLoginSuccess(o);
            }

            @Override
            public void onFailure(String method, int errcode, Throwable error) {
                model.postError(errcode, error == null ? null : error.getMessage(), method);
            }
        });
    }

    @Override
    public void onUrlReceived(UrlData data) {
        showLoading();
    }

    @Override
    public void onLoginSuccess(Object result) {
        onPasswordSet();
    }

    @Override
    public void onDataEmpty() {
        onPasswordSet();
    }

    public void onPasswordSet() {
        dismissLoading();
        KeyValueData.getInstance().setIsHasPw(true);
        ToastUtil.showToast(R.string.password_set, 0);
        finish();
    }

    @Override
    public void onLoginError(ErrorData<?> error) {
        dismissLoading();
        if (TextUtils.isEmpty(error.msg)) {
            ToastUtil.showToast(R.string.network_is_not_available, 0);
        } else {
            ToastUtil.showToast(error.msg);
        }
    }
}
