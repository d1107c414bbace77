package app.register;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.woodata.entities.response.LoginRe;

import util.AppLog;
import util.ToastUtil;
import utils.ActivityUtils;

/**
 * IM login after a one-tap register: saves the login state and the generated account (its
 * password comes with the response, login type 0), then hands the LoginRe to the register view
 * model. A failed IM login is reported to the view model as an error.
 */
public final class TouchBlockListener implements RequestCallback<LoginInfo> {
    public final RegisterResponseListener listener;
    public final LoginRe loginRe;

    public TouchBlockListener(RegisterResponseListener listener, LoginRe loginRe) {
        this.listener = listener;
        this.loginRe = loginRe;
    }

    @Override
    public void onSuccess(LoginInfo result) {
        AppLog.log("loginRequest-2", "onSuccess");
        kotlin.jvm.internal.ChatKit.account = loginRe.user.imId;
        ActivityUtils.currentAccountId = loginRe.user.imId;
        BaseLoginViewModel.configureNotifications();
        BaseLoginViewModel.saveLoginState(loginRe.accessToken, loginRe.imAccessToken, loginRe.user,
                loginRe.dataComplete, loginRe.hasPw);
        BaseLoginViewModel.saveDefaultLogin(0, loginRe, "");
        listener.viewModel.onLoginSuccess(loginRe);
    }

    @Override
    public void onFailed(int code) {
        AppLog.log("loginRequest-f", String.valueOf(code));
        listener.viewModel.postError(code, "", "");
        ToastUtil.show(R.string.register_failed, 0);
    }

    @Override
    public void onException(Throwable exception) {
        AppLog.log("loginRequest-e", String.valueOf(exception == null ? null : exception.getMessage()));
        listener.viewModel.postError(-1, exception == null ? "" : exception.getMessage(), "");
        ToastUtil.show(R.string.register_failed, 0);
    }
}
