package login.callback;

import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.flame.ui.login_index.LoginIndexViewModel;
import com.lannelio.woodata.entities.response.LoginRe;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import utils.ActivityUtils;

/**
 * Second half of a Google or Facebook sign-in: once the IM login with the backend's tokens
 * succeeds, the account becomes the current one, notifications are set up, the login is saved
 * (a third-party account keeps no password) and the login screen gets the LoginRe. An IM login
 * failure is posted to the view model as an error.
 */
public final class CountryLoadCallback implements RequestCallback<LoginInfo> {

    public final LoginIndexViewModel viewModel;
    public final LoginRe loginRe;

    public CountryLoadCallback(GoogleLoginCallback owner, LoginRe loginRe) {
        this.viewModel = owner.viewModel;
        this.loginRe = loginRe;
    }

    public CountryLoadCallback(FacebookLoginCallback owner, LoginRe loginRe) {
        this.viewModel = owner.viewModel;
        this.loginRe = loginRe;
    }

    @Override
    public void onSuccess(LoginInfo info) {
        kotlin.jvm.internal.ChatKit.account = loginRe.user.imId;
        ActivityUtils.currentAccountId = loginRe.user.imId;
        BaseLoginViewModel.configureNotifications();
        BaseLoginViewModel.saveLoginState(loginRe.accessToken, loginRe.imAccessToken, loginRe.user, loginRe.dataComplete, loginRe.hasPw);
        BaseLoginViewModel.saveDefaultLogin(2, loginRe, "");
        viewModel.loginResult.postValue(loginRe);
    }

    @Override
    public void onFailed(int code) {
        viewModel.postError(code, "IM login failed", "im_login");
    }

    @Override
    public void onException(Throwable exception) {
        viewModel.postError(-1, exception == null ? null : exception.getMessage(), "im_login");
    }
}
