package app.callbacks2

import android.app.Activity
import android.content.Intent
import com.facebook.FacebookCallback
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * Facebook sign-in for the app, on top of the SDK's LoginManager: login behaviour, read-permission
 * requests and the login result.
 */
class AppServices private constructor() {

    var loginBehavior: LoginBehavior
        get() = LoginManager.getInstance().loginBehavior
        set(value) {
            LoginManager.getInstance().setLoginBehavior(value)
        }

    /** The permissions to ask for. */
    fun createLoginRequest(request: LoginRequest): Any = ArrayList(request.permissions)

    /** Opens the Facebook login for host's activity; the result comes back in onActivityResult. */
    @Suppress("UNCHECKED_CAST")
    fun startLogin(host: ActivityHost, request: Any) {
        LoginManager.getInstance().logIn(host.activity, request as Collection<String>, holder.get())
    }

    /** Hands a login activity result to callback; false when it was not a login result. */
    fun onActivityResult(
        resultCode: Int,
        data: Intent?,
        callback: FacebookCallback<com.facebook.login.LoginResult>?
    ): Boolean = LoginManager.getInstance().onActivityResult(resultCode, data, callback)

    /** The activity a login is started from. */
    class ActivityHost(@JvmField val activity: Activity)

    object Permissions {
        /** Whether permission is a publish/manage one (not allowed in a read request). */
        @JvmStatic
        fun isPublishPermission(permission: String): Boolean = LoginManager.isPublishPermission(permission)
    }

    companion object {
        const val TAG = "AppServices"

        /** Id of this login logger, sent with each login request. */
        @JvmField
        val holder = AtomicReference(UUID.randomUUID().toString())

        private val instance = AppServices()

        @JvmStatic
        fun getInstance(): AppServices = instance
    }
}
