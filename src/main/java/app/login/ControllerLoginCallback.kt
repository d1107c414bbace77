/*
 * Completes an IM login driven by a LoginController, using the server response held in loginRe. On
 * success it sets the account id, configures notifications and saves login state and default login
 * before telling controller.viewModel. Every failure path ends in onLoginFailed with empty tip and
 * content, including a throw during those success steps.
 */
package app.login

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import com.lannelio.flame.ui.login.BaseLoginViewModel
import com.lannelio.woodata.entities.response.LoginRe
import util.AppLog
import utils.ActivityUtils

class ControllerLoginCallback(
    val controller: LoginController,
    val loginRe: LoginRe
) : RequestCallback<Any> {

    override fun onSuccess(param: Any) {
        val loginInfo = param as LoginInfo
        // Any exception from the cast or the saving steps becomes onLoginFailed with type -1, so a
        // partly saved login can still be reported as failed.
        try {
            kotlin.jvm.internal.ChatKit.account = loginRe.user.imId
            ActivityUtils.currentAccountId = loginRe.user.imId

            BaseLoginViewModel.configureNotifications()

            // Save login state
            BaseLoginViewModel.saveLoginState(
                loginRe.accessToken,
                loginRe.imAccessToken,
                loginRe.user,
                loginRe.dataComplete,
                loginRe.hasPw
            )

            // Save default login
            BaseLoginViewModel.saveDefaultLogin(
                1,
                loginRe,
                controller.password
            )

            // Success
            controller.viewModel.onLoginSuccess(loginRe = loginRe)

        } catch (e: Exception) {
            controller.viewModel.onLoginFailed(
                type = -1,
                tip = "",
                content = ""
            )
        }
    }

    /**
     * The SDK code is logged and passed through as the failure type.
     */
    override fun onFailed(code: Int) {
        AppLog.log("code:", code.toString())

        controller.viewModel.onLoginFailed(
            type = code,
            tip = "",
            content = ""
        )
    }

    /**
     * The throwable is not passed on, so this reports the same type -1 as an error caught in
     * onSuccess.
     */
    override fun onException(t: Throwable?) {
        controller.viewModel.onLoginFailed(
            type = -1,
            tip = "",
            content = ""
        )
    }
}
