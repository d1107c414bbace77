/*
 * Carries a request with an untyped result, such as the block call, into the raw trio of
 * ItInfoViewModel: the start URL goes to rawUrl, the data goes unchanged to rawLiveData and
 * failures go to rawError; onFinished does nothing.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.http.callback.HttpResponeListener;

public final class RawResponseCallback implements HttpResponeListener<Object> {
    public final ItInfoViewModel model;
    public RawResponseCallback(ItInfoViewModel model) {
        this.model = model;
    }

    @Override
    public void onStart(String url) {
        this.model.rawUrl.postValue((new UrlData(url)));
    }

    @Override
    public void onSuccess(String url, Object data) {
        model.rawLiveData.postValue(data);
    }

    @Override
    public void onFailure(String url, int code, Throwable throwable) {
        this.model.rawError.postValue(( new ErrorData(code, throwable.getMessage(), url)));
    }

    @Override
    public void onFinished() {

    }
}
