/*
 * Feeds the intimacy-list request into ItInfoViewModel: success posts the decoded list to
 * macyListLiveData, while the start and any failure go to userUrl and userError, the same LiveData
 * that the user-card callback writes.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.entities.response.MacyRe;
import com.lannelio.woodata.http.callback.HttpResponeListener;

import java.util.List;

public final class MacyListCallback implements HttpResponeListener {
    public final ItInfoViewModel model;
    public MacyListCallback(ItInfoViewModel model) {
        this.model = model;
    }

    @Override
    public void onStart(String url) {
        this.model.userUrl.postValue((new UrlData(url)));
    }

    @Override
    public void onSuccess(String url, Object data) {
        List<MacyRe> item = (List<MacyRe>) data;
        model.macyListLiveData.postValue(item);
    }

    @Override
    public void onFailure(String url, int code, Throwable throwable) {
        // Shares userError with the card and gifts callbacks, so an observer can tell which
        // request failed only by the URL in ErrorData.
        this.model.userError.postValue(( new ErrorData(code, throwable.getMessage(), url)));
    }

    @Override
    public void onFinished() {

    }
}
