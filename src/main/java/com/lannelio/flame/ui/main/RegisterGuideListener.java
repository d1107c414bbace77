/*
 * Forwards a register-guide HTTP response to MainViewModel's registerGuide LiveData.
 */
package com.lannelio.flame.ui.main;

import com.lannelio.woodata.entities.response.RegisterGuideRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class RegisterGuideListener extends HttpResponeListenerImpl {

    public final MainViewModel viewModel;

    public RegisterGuideListener(MainViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String tag, Object response) {

        RegisterGuideRe re = (RegisterGuideRe) response;
        // postValue is safe from a background callback; RegisterGuideObserver returns early on a
        // null value.
        viewModel.registerGuide.postValue(re);
    }

    @Override
    public void onFailure(String tag, int code, Throwable error) {
    }

    @Override
    public void onStart(String tag) {
    }
}
