/*
 * Click handler for the bind-phone popup whose behaviour is fixed by the action given to the
 * constructor: action 0 submits the bind request and any other value dismisses the popup.
 * Submitting disables the bind button and shows the progress bar before sending, and
 * BindPhoneCallback hides the bar again when the reply arrives.
 */
package com.lannelio.flame.ui.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.netease.nimlib.s.MiscHelpers;
import com.lannelio.woodata.entities.request.BindPhoneReq;
import com.lannelio.woodata.entities.response.CountryCallingCodeV2ItemRe;

import app.adapter.CallingCodeSelectAdapter;
import app.http.ApiClient;
import app.http.RequestHelper;

public final class BindPhoneClickListener implements View.OnClickListener {
    /**
     * 0 means submit the bind request; every other value means close the popup.
     */
    public final int action;
    public final UserInfoPage owner;

    public BindPhoneClickListener(UserInfoPage userInfoPage, int i) {
        this.action = i;
        this.owner = userInfoPage;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        UserInfoPage userInfoPage = this.owner;
        switch (i) {
            case 0:
                // Disabling first blocks a second submit while this request is in flight; only a
                // failure reply turns the button back on.
                userInfoPage.binding.btnBind.setEnabled(false);
                ((ProgressBar) userInfoPage.binding.progressBar).setVisibility(0);
                userInfoPage.hideKeyboard();
                CallingCodeSelectAdapter callingCodeSelectAdapter = userInfoPage.callingCodeAdapter;
                // Reads the calling code of the adapter's selected item, which assumes
                // selectedPosition is a valid index into items.
                String str = ((CountryCallingCodeV2ItemRe) callingCodeSelectAdapter.items.get(callingCodeSelectAdapter.selectedPosition)).callingCode;
                String obj = ((EditText) userInfoPage.binding.etPhone).getText().toString();
                String obj2 = ((EditText) userInfoPage.binding.etCode).getText().toString();
                ApiClient apiClient = ApiClient.InstanceHolder.instance;
                // The number is sent as calling code, one space, then the typed digits, e.g. "86"
                // and "1380000" become "86 1380000".
                String resultString = MiscHelpers.concatThree(str, " ", obj);
                // The verification code from the code field is sent unchanged alongside the
                // number.
                BindPhoneReq bindPhoneReq = new BindPhoneReq(resultString, obj2);
                BindPhoneCallback bindPhoneCallback = new BindPhoneCallback(userInfoPage);
                RequestHelper requestHelper = apiClient.http;
                String str2 = "/ZWxq5y2wpxJ9o-oFs-kiwg==/9NjfNActnwBvcJwLUsia-uFn2loxc2E5gT6HYoay494=";
                requestHelper.getClass();
                RequestHelper.requestObjectWithoutLifecycle(str2, bindPhoneReq, Object.class, bindPhoneCallback);
                return;
            default:
                userInfoPage.popupWindow.dismiss();
                return;
        }
    }
}
