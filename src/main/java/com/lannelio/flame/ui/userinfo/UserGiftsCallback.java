/*
 * Routes the received-gifts request into ItInfoViewModel: the decoded UserGiftsRe goes to
 * userGiftsLiveData, but the start and any failure go to userUrl and userError, shared with the
 * user-card request.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.entities.response.UserGiftsRe;
import com.lannelio.woodata.http.callback.HttpResponeListener;

public final class UserGiftsCallback implements HttpResponeListener {
    public final ItInfoViewModel model;
    public UserGiftsCallback(ItInfoViewModel model) {
        this.model = model;
    }

    @Override
    public void onStart(String url) {
        this.model.userUrl.postValue((new UrlData(url)));
    }

    @Override
    public void onSuccess(String url, Object data) {
        // The cast holds because loadUser passes UserGiftsRe.class for this path.
        UserGiftsRe item = (UserGiftsRe) data;
        model.userGiftsLiveData.postValue(item);
    }

    @Override
    public void onFailure(String url, int code, Throwable throwable) {
        this.model.userError.postValue(( new ErrorData(code, throwable.getMessage(), url)));
    }

    @Override
    public void onFinished() {

    }
}
