/*
 * Routes the user-card request into ItInfoViewModel: its start URL goes to userUrl, the decoded
 * UserBean to userLiveData and failures to userError; onFinished does nothing. The gifts and
 * intimacy callbacks reuse userUrl and userError.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.http.callback.HttpResponeListener;

import util.AppLog;

public final class UserInfoCallback implements HttpResponeListener {
        public final ItInfoViewModel model;
        public UserInfoCallback(ItInfoViewModel model) {
            this.model = model;
        }

        @Override
        public void onStart(String url) {
            this.model.userUrl.postValue((new UrlData(url)));
        }

        @Override
        public void onSuccess(String url, Object data) {
            UserBean item = (UserBean) data;
            model.userLiveData.postValue(item);
            // The log line runs once the post is queued, which may be before the value reaches
            // observers.
            AppLog.debug("getPopularList", "onSuccess");
        }

        @Override
        public void onFailure(String url, int code, Throwable throwable) {
            this.model.userError.postValue(( new ErrorData(code, throwable.getMessage(), url)));
        }

        @Override
        public void onFinished() {

        }
}
