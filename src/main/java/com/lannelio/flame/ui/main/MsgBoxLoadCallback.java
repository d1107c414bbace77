/*
 * Reacts to a VIP lookup for CallFragment by choosing one of two layouts and loading its data. A
 * result of 1 shows the user list and requests it. Any other result shows the banner and requests
 * banner data. A failure hides both. Request results reach MsgBoxViewModel through
 * MsgBoxListCallback and VipBannerCallback.
 */
package com.lannelio.flame.ui.main;

import binding.FragmentCallBinding;
import app.http.ApiClient;
import http.HttpRequester;
import app.support.VipManager;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.request.MsgVipBannerReq;
import com.lannelio.woodata.entities.request.PageReq;
import com.lannelio.woodata.entities.response.MsgVipBannerRe;

public final class MsgBoxLoadCallback implements VipManager.VipCallback {
    public final CallFragment fragment;

    public MsgBoxLoadCallback(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
        // 8 is View.GONE, so after a failed lookup neither the banner nor the user list is shown.
        CallFragment fragment = this.fragment;
        ((FragmentCallBinding) fragment.binding).bannerLayout.setVisibility(8);
        ((FragmentCallBinding) fragment.binding).userListLayout.setVisibility(8);
    }

    @Override
    public final void onSuccess(int i) {
        CallFragment fragment = this.fragment;
        if (i == 1) {
            ((FragmentCallBinding) fragment.binding).bannerLayout.setVisibility(8);
            ((FragmentCallBinding) fragment.binding).userListLayout.setVisibility(0);
            MsgBoxViewModel msgBoxViewModel = (MsgBoxViewModel) fragment.viewModel;
            msgBoxViewModel.getClass();
            ApiClient apiClient = ApiClient.InstanceHolder.instance;
            PageReq pageReq = new PageReq(1, 50);
            // The list comes back parsed as UserBean items and lands in the view model's users
            // through MsgBoxListCallback.
            MsgBoxListCallback listCallback = new MsgBoxListCallback(msgBoxViewModel);
            apiClient.http.getClass();
            HttpRequester.requestList("/WGmq9Vu1s_lCuLgGgjWEEw==/RFPsprYDlGiAb9d3mlBPTMzGG3dj4y6WYoJkguFkkNE=", pageReq, UserBean.class, listCallback);
            return;
        }
        ((FragmentCallBinding) fragment.binding).bannerLayout.setVisibility(0);
        ((FragmentCallBinding) fragment.binding).userListLayout.setVisibility(8);
        MsgBoxViewModel msgBoxViewModel2 = (MsgBoxViewModel) fragment.viewModel;
        msgBoxViewModel2.getClass();
        ApiClient apiClient2 = ApiClient.InstanceHolder.instance;
        MsgVipBannerReq bannerReq = new MsgVipBannerReq(2);
        // Banner items are parsed as MsgVipBannerRe and posted to vipBanners by VipBannerCallback.
        VipBannerCallback bannerCallback = new VipBannerCallback(msgBoxViewModel2);
        apiClient2.http.getClass();
        HttpRequester.requestList("/x3L6n_NEc4iuPsPGQilT1g==/23Wcxjn5-HhI0U58GLSeb09pfMonI4Q68YKI-l2fTlQ=", bannerReq,
                MsgVipBannerRe.class, bannerCallback);
    }
}
