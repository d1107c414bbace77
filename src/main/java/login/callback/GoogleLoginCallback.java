/*
 * Handles the Google login response. A null body posts error -1, and a complete profile signs into
 * the IM service and continues in CountryLoadCallback. An incomplete profile stores the access
 * token and posts the response to the view model's loginResult.
 */
package login.callback;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.lannelio.flame.ui.login_index.LoginIndexViewModel;
import com.lannelio.woodata.entities.response.LoginRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.woodata.local.KeyValueData;

import utils.ActivityUtils;
import util.AppLog;

public final class GoogleLoginCallback extends HttpResponeListenerImpl {

    public final LoginIndexViewModel viewModel;

    public GoogleLoginCallback(LoginIndexViewModel loginIndexViewModel) {
        this.viewModel = loginIndexViewModel;
    }

    @Override
    public final void onFailure(String url, int statusCode, Throwable throwable) {
        AppLog.log("code:", "onFailure" + statusCode);
        // The throwable's message becomes the error text posted along with the status code and
        // url.
        viewModel.postError(statusCode, throwable.getMessage(), url);
    }

    @Override
    public final void onStart(String url) {
        viewModel.onRequestStart(url);
    }

    @Override
    public final void onSuccess(String url, Object response) {
        LoginRe loginRe = (LoginRe) response;
        if (loginRe == null) {
            viewModel.postError(-1, "onFailure", url);
            AppLog.log("googleLogin", "googleLogin-->onFailure");
            return;
        }

        if (loginRe.dataComplete) {
            String imId = loginRe.user.imId;
            String imToken = loginRe.imAccessToken;
            // The complete path returns here without saving the access token in this method.
            ActivityUtils.login(new LoginInfo(imId, imToken, null, 0), new CountryLoadCallback(this, loginRe));
            return;
        }

        // 补完数据
        KeyValueData.getInstance().setLoginToken(loginRe.accessToken);
        // postValue lets this callback set the result from any thread; observers get it on the
        // main thread.
        viewModel.loginResult.postValue(loginRe);
    }
}
