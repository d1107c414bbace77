/*
 * Handles the server's reply to the bind-phone request sent by BindPhoneClickListener. Both
 * outcomes hide the progress bar. Failure re-enables the bind button and shows a toast chosen by
 * the error code; success clears the stored recaptcha token, confirms with a toast and closes the
 * popup.
 */
package com.lannelio.flame.ui.userinfo;

import android.widget.ProgressBar;

import com.lannelio.flame.R;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import util.ToastUtil;

public final class BindPhoneCallback extends HttpResponeListenerImpl<Object> {
    public final UserInfoPage owner;

    public BindPhoneCallback(UserInfoPage userInfoPage) {
        this.owner = userInfoPage;
    }

    @Override
    public final void onFailure(String str, int i, Throwable th) {
        super.onFailure(str, i, th);
        UserInfoPage userInfoPage = this.owner;
        ((ProgressBar) userInfoPage.binding.progressBar).setVisibility(8);
        // Only the failure path restores the button; on success it stays disabled because the
        // popup is dismissed.
        userInfoPage.binding.btnBind.setEnabled(true);
        // Error code 39 gets the incorrect-verification-code message, and every other code falls
        // back to the network-broken message.
        if (i == 39) {
            ToastUtil.show(R.string.incorrect_verification_code, 0);
        } else {
            ToastUtil.show(R.string.net_broken, 0);
        }
    }

    @Override
    public final void onSuccess(String str, Object obj) {
        UserInfoPage userInfoPage = this.owner;
        ((ProgressBar) userInfoPage.binding.progressBar).setVisibility(8);
        userInfoPage.recaptchaToken = null;
        ToastUtil.show(R.string.bind_phone_success, 0);
        userInfoPage.popupWindow.dismiss();
    }
}
