package app.login

import com.facebook.login.LoginResult
import com.facebook.FacebookException

/**
 * Result of a Facebook sign-in.
 */
interface AuthCallback {
    fun onFacebookSuccess(loginResult: LoginResult)
    fun onFacebookCancel()
    fun onFacebookError(error: FacebookException?)
}
