package com.lannelio.flame.ui.userinfo;

import android.view.View;

import com.lannelio.flame.R;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import util.ToastUtil;

/**
 * Answer to the SMS code request of the bind-phone popup: on success the resend countdown starts,
 * on failure the send button is given back.
 */
public final class SendCodeCallback extends HttpResponeListenerImpl<Object> {
    public final UserInfoPage owner;

    public SendCodeCallback(UserInfoPage userInfoPage) {
        this.owner = userInfoPage;
    }

    @Override
    public void onSuccess(String url, Object response) {
        owner.binding.progressBar.setVisibility(View.GONE);
        ToastUtil.show(R.string.verification_code_sent, 0);
        if (owner.timerHelper != null) {
            owner.timerHelper.startCountdown(0);
        }
    }

    @Override
    public void onFailure(String url, int code, Throwable error) {
        owner.binding.progressBar.setVisibility(View.GONE);
        owner.binding.btnSendCode.setEnabled(true);
        ToastUtil.show(R.string.net_broken, 0);
    }
}
