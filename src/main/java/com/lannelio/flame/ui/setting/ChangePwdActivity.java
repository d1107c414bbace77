package com.lannelio.flame.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.wooui.activity.SingleDataActivity;

import java.util.HashMap;

import app.http.RequestHelper;
import util.ToastUtil;

/**
 * Changes the password of an account that has one: the current password, the new one twice.
 */
public class ChangePwdActivity extends SingleDataActivity<ChangePwdViewModel, Object> {
    /**
     * Not among the first commit's paths: the password change has no request there.
     */
    public static final String CHANGE_PASSWORD_PATH = "/user/changePassword";

    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.change_password);
        setContentView(R.layout.activity_change_pwd);
        oldPasswordInput = findViewById(R.id.et_old_password);
        newPasswordInput = findViewById(R.id.et_new_password);
        confirmPasswordInput = findViewById(R.id.et_confirm_password);
        findViewById(R.id.tv_commit).setOnClickListener(this::onCommitClick);
    }

    public void onCommitClick(View view) {
        String oldPassword = oldPasswordInput.getText().toString();
        String password = newPasswordInput.getText().toString();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.enter_password, 0);
            return;
        }
        if (!password.equals(confirmPasswordInput.getText().toString())) {
            ToastUtil.showToast(R.string.password_mismatch, 0);
            return;
        }
        HashMap<String, String> body = new HashMap<>();
        body.put("oldPassword", oldPassword);
        body.put("newPassword", password);
        final ChangePwdViewModel model = viewModel;
        RequestHelper.requestObject(CHANGE_PASSWORD_PATH, body, Object.class, this, new HttpResponeListenerImpl<Object>() {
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
        onPasswordChanged();
    }

    @Override
    public void onDataEmpty() {
        onPasswordChanged();
    }

    public void onPasswordChanged() {
        dismissLoading();
        ToastUtil.showToast(R.string.password_changed, 0);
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
