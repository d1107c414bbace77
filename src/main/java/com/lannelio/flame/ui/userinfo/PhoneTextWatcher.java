/*
 * After each change to the field it watches, asks UserInfoPage to recompute the bind button's
 * state; the before-change and on-change callbacks do nothing. Unlike PhoneCodeTextWatcher, it
 * never touches the send-code button.
 */
package com.lannelio.flame.ui.userinfo;

import android.text.Editable;
import android.text.TextWatcher;

public final class PhoneTextWatcher implements TextWatcher {
    public final UserInfoPage owner;

    public PhoneTextWatcher(UserInfoPage userInfoPage) {
        this.owner = userInfoPage;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.owner.updateBindButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
