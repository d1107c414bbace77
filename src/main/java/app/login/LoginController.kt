package app.login

import com.lannelio.flame.ui.login.LoginViewModel
import com.lannelio.woodata.entities.request.AccountLoginReq
import com.lannelio.woodata.entities.response.LoginRe
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl
import com.lannelio.woodata.local.KeyValueData
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import app.http.RequestHelper
import utils.ActivityUtils

/**
 * Account/password login of LoginActivity. The server answers a LoginRe; a complete profile then
 * logs into IM (ControllerLoginCallback saves the state), an incomplete one keeps only the token
 * and goes on to complete the profile. Both outcomes reach the view model.
 */
class LoginController(@JvmField val account: String, loginViewModel: LoginViewModel) {

    /**
     * Where ControllerLoginCallback reports: success posts the LoginRe, failure an ErrorData.
     */
    @JvmField
    val viewModel = Reporter(loginViewModel)

    /**
     * The password typed for this login; stored as the default login once IM login succeeds.
     */
    @JvmField
    var password = ""

    fun login(password: String) {
        this.password = password
        RequestHelper.requestObjectWithoutLifecycle(
            ACCOUNT_LOGIN, AccountLoginReq(account, password), LoginRe::class.java,
            object : HttpResponeListenerImpl<Any>() {
                override fun onStart(method: String) {
                    viewModel.target.onRequestStart(method)
                }

                override fun onSuccess(method: String, o: Any?) {
                    val loginRe = o as LoginRe?
                    if (loginRe == null) {
                        viewModel.onLoginFailed(type = -1, tip = "", content = method)
                        return
                    }
                    if (loginRe.dataComplete) {
                        @Suppress("UNCHECKED_CAST")
                        ActivityUtils.login(
                            LoginInfo(loginRe.user.imId, loginRe.imAccessToken, null, 0),
                            ControllerLoginCallback(this@LoginController, loginRe) as RequestCallback<LoginInfo>
                        )
                    } else {
                        KeyValueData.getInstance().setLoginToken(loginRe.accessToken)
                        viewModel.onLoginSuccess(loginRe = loginRe)
                    }
                }

                override fun onFailure(method: String, errcode: Int, error: Throwable?) {
                    viewModel.onLoginFailed(type = errcode, tip = error?.message ?: "", content = method)
                }
            })
    }

    class Reporter(@JvmField val target: LoginViewModel) {
        fun onLoginSuccess(loginRe: LoginRe) {
            target.onLoginSuccess(loginRe)
        }

        /**
         * type is the failure code, tip the message and content the request it belongs to.
         */
        fun onLoginFailed(type: Int, tip: String, content: String) {
            target.postError(type, tip, content)
        }
    }

    companion object {
        /**
         * Not among the first commit's paths: the account login has no request there.
         */
        const val ACCOUNT_LOGIN = "/user/accountLogin"
    }
}
