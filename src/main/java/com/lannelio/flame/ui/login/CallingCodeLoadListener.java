package com.lannelio.flame.ui.login;

import com.lannelio.flame.ui.views.PhoneBindSpinner;
import com.lannelio.woodata.entities.response.CountryCallingCodeV2Re;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

/**
 * Fills a calling-code picker of the sign-up screens (register, profile completion) with the
 * server's country list and selects the server's current country, which also tells the picker's
 * listener. A null answer or an unknown current country leaves the selection as it was.
 */
public final class CallingCodeLoadListener extends HttpResponeListenerImpl<Object> {
    public final PhoneBindSpinner spinner;

    public CallingCodeLoadListener(PhoneBindSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onSuccess(String method, Object o) {
        CountryCallingCodeV2Re re = (CountryCallingCodeV2Re) o;
        if (re == null || re.countryList == null) {
            return;
        }
        spinner.adapter.items.clear();
        spinner.adapter.items.addAll(re.countryList);
        spinner.adapter.notifyDataSetChanged();
        if (re.currCountry == null) {
            return;
        }
        for (int i = 0; i < re.countryList.size(); i++) {
            if (re.countryList.get(i).countryCode.equals(re.currCountry.countryCode)) {
                spinner.setSelection(i);
                return;
            }
        }
    }
}
