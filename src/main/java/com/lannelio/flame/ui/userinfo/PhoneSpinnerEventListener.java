/*
 * Attaches to a PhoneBindSpinner as its event listener while holding the owning UserInfoPage; it
 * declares no methods of its own.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.flame.ui.views.PhoneBindSpinner;

public final class PhoneSpinnerEventListener implements PhoneBindSpinner.SpinnerEventListener {
    public final UserInfoPage owner;

    public PhoneSpinnerEventListener(UserInfoPage userInfoPage) {
        this.owner = userInfoPage;
    }
}
