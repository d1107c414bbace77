/*
 * Receives the result of an IM login request for the avatar-setting screen and finishes the login
 * on success. The account id from loginRe.user.imId is stored in two places, then notifications
 * are configured and login state and default login are saved, and only then is avatarViewModel
 * told of success. Failures reach avatarViewModel.postError under the "im_login" tag.
 */
package app.login

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import com.lannelio.flame.ui.login.BaseLoginViewModel
import com.lannelio.flame.ui.login.SetAvatarViewModel
import com.lannelio.woodata.entities.response.LoginRe
import util.AppLog
import utils.ActivityUtils

class AvatarLoginCallback(
    val avatarViewModel: SetAvatarViewModel,
    val loginRe: LoginRe
) : RequestCallback<Any> {

    override fun onSuccess(param: Any) {
        // A result that is not a LoginInfo makes this cast throw; with no try block here, that and
        // any throw from the saving steps below reach the SDK caller rather than postError.
        val loginInfo = param as LoginInfo

        AppLog.log("loginRequest-2", "onSuccess")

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
            2,
            loginRe,
            ""
        )

        // Callback success
        avatarViewModel.onLoginSuccess(loginRe)
    }

    /**
     * Failure and exception are logged and posted to avatarViewModel as an error.
     */
    override fun onFailed(code: Int) {
        AppLog.log(
            "loginRequest-f",
            code.toString()
        )
        avatarViewModel.postError(code, "IM login failed", "im_login")
    }

    override fun onException(t: Throwable?) {
        AppLog.log(
            "loginRequest-e",
            t?.message.toString()
        )
        avatarViewModel.postError(-1, t?.message, "im_login")
    }
}
