/*
 * Handles the IM login result for a LoginFlow, reading the server response from flow.loginRe and
 * reporting to flow.viewModel. On success the account id is stored, notifications are configured,
 * and login state and default login are saved before onLoginSuccess is called. The steps match
 * AvatarLoginCallback except that the values come through flow.
 */
package app.login

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import com.lannelio.flame.ui.login.BaseLoginViewModel
import util.AppLog
import utils.ActivityUtils

class LoginFlowCallback(
    val flow: LoginFlow
) : RequestCallback<Any> {

    override fun onSuccess(param: Any) {
        // A result that is not a LoginInfo throws here, and with no try block any later throw also
        // escapes to the caller.
        val loginInfo = param as LoginInfo

        AppLog.log("loginRequest-2", "onSuccess")

        kotlin.jvm.internal.ChatKit.account = flow.loginRe.user.imId
        ActivityUtils.currentAccountId = flow.loginRe.user.imId

        BaseLoginViewModel.configureNotifications()

        // Save login state
        BaseLoginViewModel.saveLoginState(
            flow.loginRe.accessToken,
            flow.loginRe.imAccessToken,
            flow.loginRe.user,
            flow.loginRe.dataComplete,
            flow.loginRe.hasPw
        )

        // Save default login
        BaseLoginViewModel.saveDefaultLogin(
            2,
            flow.loginRe,
            ""
        )

        // Callback success
        flow.viewModel.onLoginSuccess(flow.loginRe)
    }

    /**
     * Failures are logged and posted to the view model as an error.
     */
    override fun onFailed(code: Int) {
        AppLog.log("loginRequest-f", code.toString())
        flow.viewModel.postError(code, "IM login failed", "im_login")
    }

    override fun onException(t: Throwable?) {
        AppLog.log("loginRequest-e", t?.message.toString())
        flow.viewModel.postError(-1, t?.message, "im_login")
    }
}
