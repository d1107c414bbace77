/*
 * Cleans up when the phone-bind popup closes. It hides the keyboard, detaches the timer helper's
 * lifecycle observer from its activity, cancels any running countdown and drops the helper from
 * the page. The null check means a second dismissal finds no helper and only hides the keyboard.
 */
package com.lannelio.flame.ui.userinfo;

import android.os.CountDownTimer;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.lannelio.flame.utils.VerifyCodeTimerHelper;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final UserInfoPage owner;

    public PopupDismissListener(UserInfoPage userInfoPage) {
        this.owner = userInfoPage;
    }

    @Override
    public final void onDismiss() {
        UserInfoPage userInfoPage = this.owner;
        userInfoPage.hideKeyboard();
        VerifyCodeTimerHelper verifyCodeTimerHelper = userInfoPage.timerHelper;
        if (verifyCodeTimerHelper != null) {
            ((FragmentActivity) verifyCodeTimerHelper.context).getLifecycle().removeObserver(verifyCodeTimerHelper.lifecycleObserver);
            VerifyCodeTimerHelper verifyCodeTimerHelper2 = userInfoPage.timerHelper;
            CountDownTimer countDownTimer = verifyCodeTimerHelper2.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                verifyCodeTimerHelper2.countDownTimer = null;
            }
            // Clearing the field is what makes PhoneCodeTextWatcher skip its send-code update.
            userInfoPage.timerHelper = null;
        }
    }
}
