/*
 * Passes the result of the video-list HTTP request to ItInfoViewModel. On success the returned
 * list is wrapped in an OtherVideoWrapBean and posted to videosLiveData; on failure an ErrorData
 * built from the code, the throwable's message and the request string is posted to videosError.
 * Using postValue lets these callbacks run off the main thread.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.vmbean.OtherVideoWrapBean;
import com.lannelio.woodata.http.callback.HttpResponeListener;

import java.util.List;

public final class OtherVideoCallback implements HttpResponeListener {
    public final ItInfoViewModel viewModel;

    public OtherVideoCallback(ItInfoViewModel itInfoViewModel) {
        this.viewModel = itInfoViewModel;
    }

    @Override
    public final void onFailure(String str, int i, Throwable th) {
        ItInfoViewModel itInfoViewModel = this.viewModel;
        // th is dereferenced directly, so a failure reported with a null throwable would throw
        // here.
        ErrorData errorData = new ErrorData(i, th.getMessage(), str);
        itInfoViewModel.videosError.postValue(errorData);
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
        OtherVideoWrapBean otherVideoWrapBean = new OtherVideoWrapBean();
        // The list is wrapped as received and may be null or empty; VideoListObserver checks for
        // both.
        otherVideoWrapBean.list = list;
        this.viewModel.videosLiveData.postValue(otherVideoWrapBean);
    }
}
