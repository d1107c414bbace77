/*
 * Turns a boolean HTTP result into LiveData updates on MainViewModel.
 */
package com.lannelio.flame.ui.main;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class MainBooleanListener extends HttpResponeListenerImpl {

    public final MainViewModel viewModel;

    public MainBooleanListener(MainViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String tag, Object response) {
        Boolean re = (Boolean) response;
        // postValue lets this callback run off the main thread; observers get the value on the
        // main thread.
        viewModel.booleanResult.postValue(re);
    }

    @Override
    public void onFailure(String tag, int code, Throwable error) {
        // Failures are wrapped with their code, message and request tag and posted to the shared
        // error LiveData.
        viewModel.error.postValue(new ErrorData<>(code, error.getMessage(), tag));
    }

    @Override
    public void onStart(String tag) {
    }
}
