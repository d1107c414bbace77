package app.register;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.one_register.OneRegisterViewModel;
import com.lannelio.woodata.entities.response.LoginRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import util.AppLog;
import util.ToastUtil;
import utils.ActivityUtils;

/**
 * Drives the register screen's view model from the HTTP callbacks, then logs into IM once
 * registration succeeds.
 */
public final class RegisterResponseListener extends HttpResponeListenerImpl {
    public final OneRegisterViewModel viewModel;

    public RegisterResponseListener(OneRegisterViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(String method, int errorCode, Throwable throwable) {
        // The base handling runs first, then the view model is told, then the failure toast is
        // shown.
        super.onFailure(method, errorCode, throwable);
        // The throwable must not be null here, because its message is read.
        this.viewModel.postError(errorCode, throwable.getMessage(), method);
        ToastUtil.show(R.string.register_failed, 0);
    }

    @Override
    public final void onStart(String method) {
        super.onStart(method);
        OneRegisterViewModel viewModel = this.viewModel;
        viewModel.onRequestStart(method);
    }

    @Override
    public final void onSuccess(String method, Object obj) {
        // The response object must be a LoginRe. The IM login uses that user's imId and the
        // returned IM access token.
        LoginRe loginRe = (LoginRe) obj;
        AppLog.debug("loginRequest-1", "onSuccess");
        LoginInfo loginInfo = new LoginInfo(loginRe.user.imId, loginRe.imAccessToken, null, 0);
        // TouchBlockListener carries the response on to handle the IM login result.
        ActivityUtils.login(loginInfo, new TouchBlockListener(this, loginRe));
    }
}
