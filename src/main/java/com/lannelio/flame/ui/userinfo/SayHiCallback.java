/*
 * Completes the say-hi request for ItInfoViewModel. On success it reports a "say_hi" click for the
 * target user id to ClickSourceTracker and posts the HelloRe to helloLiveData. On failure it posts
 * an ErrorData built from the code, message and request string to helloError. Both paths call the
 * superclass handler first.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.response.HelloRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import tracking.ClickSourceTracker;

public final class SayHiCallback extends HttpResponeListenerImpl {
    public final long userId;
    public final ItInfoViewModel viewModel;

    public SayHiCallback(ItInfoViewModel itInfoViewModel, long j) {
        this.viewModel = itInfoViewModel;
        this.userId = j;
    }

    @Override
    public final void onFailure(String str, int i, Throwable th) {
        super.onFailure(str, i, th);
        ItInfoViewModel itInfoViewModel = this.viewModel;
        ErrorData errorData = new ErrorData(i, th.getMessage(), str);
        // th is dereferenced directly, so a null throwable would throw before the error is posted.
        itInfoViewModel.helloError.postValue(errorData);
    }

    @Override
    public final void onSuccess(String str, Object obj) {
        HelloRe helloRe = (HelloRe) obj;
        super.onSuccess(str, helloRe);
        ClickSourceTracker.Holder.INSTANCE.report(0L, this.userId, "say_hi");
        this.viewModel.helloLiveData.postValue(helloRe);
    }
}
