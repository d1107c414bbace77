/*
 * Passes the result of the image-list HTTP request to ItInfoViewModel. On success the returned
 * list is wrapped in an OtherImageWrapBean and posted to imagesLiveData; on failure an ErrorData
 * built from the code, the throwable's message and the request string is posted to imagesError.
 * Using postValue lets these callbacks run off the main thread.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.vmbean.OtherImageWrapBean;
import com.lannelio.woodata.http.callback.HttpResponeListener;

import java.util.List;

public final class OtherImageCallback implements HttpResponeListener {
    public final ItInfoViewModel viewModel;

    public OtherImageCallback(ItInfoViewModel itInfoViewModel) {
        this.viewModel = itInfoViewModel;
    }

    @Override
    public final void onFailure(String str, int i, Throwable th) {
        ItInfoViewModel itInfoViewModel = this.viewModel;
        // th is dereferenced directly, so a failure reported with a null throwable would throw
        // here.
        ErrorData errorData = new ErrorData(i, th.getMessage(), str);
        itInfoViewModel.imagesError.postValue(errorData);
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onStart(String str) {
    }

    @Override
    public final void onSuccess(String str, Object obj) {
        List list = (List) obj;
        OtherImageWrapBean otherImageWrapBean = new OtherImageWrapBean();
        // The list is wrapped as received and may be null or empty; ImageListObserver checks for
        // both.
        otherImageWrapBean.list = list;
        this.viewModel.imagesLiveData.postValue(otherImageWrapBean);
    }
}
