/*
 * Delivers the VIP banner request result into MsgBoxViewModel. On success the list goes to
 * vipBanners; on failure the integer from onFailure goes to pendingCount.
 */
package com.lannelio.flame.ui.main;

import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import java.util.List;

public final class VipBannerCallback extends HttpResponeListenerImpl {
    public final MsgBoxViewModel viewModel;

    public VipBannerCallback(MsgBoxViewModel msgBoxViewModel) {
        this.viewModel = msgBoxViewModel;
    }

    @Override
    public final void onFailure(String str, int i, Throwable th) {
        this.viewModel.pendingCount.postValue(i);
    }

    @Override
    public final void onSuccess(String str, Object obj) {
        // The response is cast to a raw List, and its elements are not checked here.
        this.viewModel.vipBanners.postValue((List) obj);
    }
}
