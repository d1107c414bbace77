package app.callbacks2

import android.content.Intent
import com.facebook.FacebookCallback
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginResult

/**
 * Registered with the Facebook callback manager under the login request code: hands the login
 * activity result to [loginManager], which reports it to [callback].
 */
class LoginTask(
    @JvmField val loginManager: AppServices,
    @JvmField val callback: FacebookCallback<LoginResult>?
) : CallbackManagerImpl.Callback {

    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean =
        loginManager.onActivityResult(resultCode, data, callback)
}
