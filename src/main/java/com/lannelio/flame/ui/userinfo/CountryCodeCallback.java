/*
 * Receives the country calling-code list and uses it to refresh the phone-bind page. It stores the
 * recaptcha failure count, replaces the spinner adapter's items with the returned countries, and
 * moves the spinner to the entry whose country code equals the server's current country. A null
 * response leaves the page unchanged.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.flame.ui.views.PhoneBindSpinner;
import com.lannelio.woodata.entities.response.CountryCallingCodeV2ItemRe;
import com.lannelio.woodata.entities.response.CountryCallingCodeV2Re;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import java.util.ArrayList;
import java.util.List;

public final class CountryCodeCallback extends HttpResponeListenerImpl {
    public final UserInfoPage page;

    public CountryCodeCallback(UserInfoPage userInfoPage) {
        this.page = userInfoPage;
    }

    @Override
    public final void onSuccess(String str, Object obj) {
        List<CountryCallingCodeV2ItemRe> list;
        CountryCallingCodeV2Re countryCallingCodeV2Re = (CountryCallingCodeV2Re) obj;
        if (countryCallingCodeV2Re != null) {
            int i = countryCallingCodeV2Re.recaptchaFailTimes;
            UserInfoPage userInfoPage = this.page;
            userInfoPage.recaptchaFailTimes = i;
            PhoneBindSpinner.CallingCodeAdapter callingCodeAdapter = userInfoPage.callingCodeAdapter;
            ArrayList items = callingCodeAdapter.items;
            // Clearing before adding replaces the list rather than appending, so a repeated reply
            // does not duplicate entries.
            items.clear();
            items.addAll(countryCallingCodeV2Re.countryList);
            int i2 = 0;
            // Linear search for the first entry matching currCountry; if none matches, the method
            // returns and the spinner keeps its current selection.
            while (true) {
                list = countryCallingCodeV2Re.countryList;
                if (i2 < list.size()) {
                    // Assumes each entry's countryCode and currCountry are non-null, otherwise
                    // this line throws.
                    if (list.get(i2).countryCode.equals(countryCallingCodeV2Re.currCountry.countryCode)) {
                        break;
                    }
                    i2++;
                } else {
                    return;
                }
            }
            ((PhoneBindSpinner) userInfoPage.binding.spinner).setSelection(i2);
        }
    }
}
