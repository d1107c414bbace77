/*
 * Keeps the phone-bind buttons in step with the phone field. After each edit it decides whether
 * the send-code button may be enabled and then asks the page to refresh the bind button. While a
 * code sent less than 60 seconds ago is still within its window, the send-code button is left
 * alone; otherwise it is enabled only for numbers of five or more characters.
 */
package com.lannelio.flame.ui.userinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lannelio.flame.utils.VerifyCodeTimerHelper;
import com.lannelio.woodata.local.KeyValueData;

public final class PhoneCodeTextWatcher implements TextWatcher {
    public final UserInfoPage owner;

    public PhoneCodeTextWatcher(UserInfoPage userInfoPage) {
        this.owner = userInfoPage;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean z;
        UserInfoPage userInfoPage = this.owner;
        VerifyCodeTimerHelper verifyCodeTimerHelper = userInfoPage.timerHelper;
        // With no timer helper, which is the case after the popup is dismissed, only the bind
        // button is refreshed.
        if (verifyCodeTimerHelper != null) {
            verifyCodeTimerHelper.getClass();
            // The send time is read from KeyValueData rather than from the helper; 0 means no code
            // has been sent, which counts as outside the window.
            long phoneSendVerifyCodeTime = KeyValueData.getInstance().getPhoneSendVerifyCodeTime();
            boolean z2 = true;
            // z: a code was sent less than 60 seconds ago, so the send button stays as the countdown left it
            if (phoneSendVerifyCodeTime == 0) {
                z = false;
            } else {
                // Example: a code sent 45,000 ms ago gives 45 seconds, still inside the window, so
                // the button is untouched; at 60,000 ms it gives 60 and the button is
                // re-evaluated.
                long currentTimeMillis = (System.currentTimeMillis() - phoneSendVerifyCodeTime) / 1000;
                if (currentTimeMillis >= 60) {
                    z = false;
                } else {
                    z = true;
                }
            }
            if (!z) {
                // E.g. "1234" leaves the button disabled, while "12345" enables it.
                if (((EditText) userInfoPage.binding.etPhone).getText().toString().length() < 5) {
                    z2 = false;
                }
                userInfoPage.binding.btnSendCode.setEnabled(z2);
            }
        }
        userInfoPage.updateBindButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
