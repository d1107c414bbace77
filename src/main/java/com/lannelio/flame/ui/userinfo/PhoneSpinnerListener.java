/*
 * Attaches to a PhoneBindSpinner as its listener while holding the owning UserInfoPage; it
 * declares no methods of its own.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.flame.ui.views.PhoneBindSpinner;

public final class PhoneSpinnerListener implements PhoneBindSpinner.SpinnerListener {
    public final UserInfoPage owner;

    public PhoneSpinnerListener(UserInfoPage userInfoPage) {
        this.owner = userInfoPage;
    }
}
