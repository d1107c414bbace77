/*
 * Routes retention HTTP results into MainViewModel. Successes go to blissRetention, which
 * RetentionInfoObserver can display.
 */
package com.lannelio.flame.ui.main;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.response.BlissRetentionRsp;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class RetentionListener extends HttpResponeListenerImpl {

    public final MainViewModel viewModel;

    public RetentionListener(MainViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String tag, Object response) {

        BlissRetentionRsp re = (BlissRetentionRsp) response;
        viewModel.blissRetention.postValue(re);

    }

    @Override
    public void onFailure(String tag, int code, Throwable error) {
        // Failures go to a separate retentionError LiveData, not the general error one. Retention
        // errors can therefore be observed apart from others.
        viewModel.retentionError.postValue(new ErrorData<>(code, error.getMessage(), tag));
    }

    @Override
    public void onStart(String tag) {
    }
}
