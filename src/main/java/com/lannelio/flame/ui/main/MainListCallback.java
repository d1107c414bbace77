/*
 * Forwards a list request's outcome into MainViewModel. A success posts the result, cast to a raw
 * List, to clientMatches. A failure posts an ErrorData with the code, an empty message and the
 * request id to guideError.
 */
package com.lannelio.flame.ui.main;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import java.util.List;

public final class MainListCallback extends HttpResponeListenerImpl {
    public final MainViewModel viewModel;

    public MainListCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String requestId, Object result) {
        // postValue lets this run on a network thread; observers get the value on the main thread.
        viewModel.clientMatches.postValue((List) result);
    }

    @Override
    public void onFailure(String requestId, int code, Throwable error) {
        viewModel.guideError.postValue(new ErrorData<>(code, "", requestId));
    }
}
