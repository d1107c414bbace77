/*
 * Reports the result of a say-hi request for one video item to VideoViewModel. On success it logs
 * a say_hi event for the item's user and posts a SayHiBack holding the item, the response and the
 * position. On failure it posts an ErrorData tagged with that same position.
 */
package com.lannelio.flame.ui.main;

import analytics.AnalyticsHelper;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.VideoBean;
import com.lannelio.woodata.entities.response.HelloRe;
import com.lannelio.woodata.entities.vmbean.SayHiBack;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class SayHiCallback extends HttpResponeListenerImpl {
    public final VideoBean bean;
    public final int position;
    public final VideoViewModel viewModel;

    public SayHiCallback(VideoViewModel videoViewModel, VideoBean videoBean, int i) {
        this.viewModel = videoViewModel;
        this.bean = videoBean;
        this.position = i;
    }

    @Override
    public final void onFailure(String str, int i, Throwable th) {
        super.onFailure(str, i, th);
        // th must not be null, since its message is read directly. Putting the position in data
        // lets observers tell which item failed.
        ErrorData errorData = new ErrorData(i, th.getMessage(), str);
        errorData.data = this.position;
        this.viewModel.errorWithCode.postValue(errorData);
    }

    @Override
    public final void onSuccess(String str, Object obj) {
        HelloRe helloRe = (HelloRe) obj;
        super.onSuccess(str, helloRe);
        AnalyticsHelper.ClickSourceTracker.INSTANCE.logEvent(0L, this.bean.user.userId, "say_hi");
        this.viewModel.sayHi.postValue(new SayHiBack(this.bean, helloRe, this.position));
    }
}
