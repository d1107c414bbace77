/*
 * Handles the Facebook login response for the login view model. A null body posts an error. A
 * complete profile signs into the IM service with the returned id and token and continues in
 * CountryLoadCallback. An incomplete profile stores the access token and reports success to the
 * view model.
 */
package login.callback;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.lannelio.flame.ui.login_index.LoginIndexViewModel;
import com.lannelio.woodata.entities.response.LoginRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.woodata.local.KeyValueData;

import utils.ActivityUtils;
import util.AppLog;

public final class FacebookLoginCallback extends HttpResponeListenerImpl {

    public final LoginIndexViewModel viewModel;

    public FacebookLoginCallback(LoginIndexViewModel viewModel) {
        this.viewModel = viewModel;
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
        AppLog.log("LoginActivity", "onStart");
        viewModel.onRequestStart(url);
    }

    @Override
    public final void onSuccess(String url, Object response) {
        LoginRe loginRe = (LoginRe) response;
        if (loginRe == null) {
            // A null body is reported as code -1 with the text "onFailure".
            viewModel.postError(-1, "onFailure", url);
            AppLog.log("facebookLogin", "facebookLogin-->onFailure");
        } else {
            if (loginRe.dataComplete) {
                String imId = loginRe.user.imId;
                String imToken = loginRe.imAccessToken;
                // The complete path returns here, so it neither saves the access token nor calls
                // onLoginSuccess in this method.
                ActivityUtils.login(new LoginInfo(imId, imToken, null, 0), new CountryLoadCallback(this, loginRe));
                return;
            }
            // Only the incomplete path saves the token, and it does so before the view model hears
            // of the result.
            KeyValueData.getInstance().setLoginToken(loginRe.accessToken);
            viewModel.onLoginSuccess(loginRe);
        }
    }
}
