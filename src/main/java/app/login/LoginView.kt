package app.login

import com.lannelio.woodata.entities.ErrorData
import com.lannelio.woodata.entities.UrlData

/** The login screen as the login flows report to it. */
interface LoginView {

    /** The backend accepted the login; [result] is its answer (a LoginRe). */
    fun onLoginSuccess(result: Any)

    fun onLoginError(error: ErrorData<*>)

    /** A login request was sent to [data]'s url. */
    fun onUrlReceived(data: UrlData)

    /** Google sign-in ended: the id token, "" when nothing is to be sent, or null on failure. */
    fun loginWithGoogle(result: String?)
}
