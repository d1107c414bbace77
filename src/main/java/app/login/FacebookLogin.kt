/*
 * Starts a Facebook read-permission login and routes its result to an AuthCallback. login
 * validates the permissions and launches the request from the given Activity. registerCallback
 * must run first so that a CallbackManagerImpl holds a LoginTask under the Login request code, and
 * LoginCallbackAdapter forwards success, cancel and error to the AuthCallback. unregisterCallback
 * removes that registration but keeps the manager instance.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.util.Log
import com.facebook.FacebookCallback as ResultCallback
import app.callbacks2.AppServices
import app.callbacks2.LoginRequest
import com.facebook.login.LoginResult
import app.callbacks2.LoginTask
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginBehavior
import com.netease.nimlib.s.MiscHelpers

object FacebookLogin {
    /**
     * Created anew by each registerCallback call and read by unregisterCallback; null until the
     * first registration.
     */
    var callbackManager: CallbackManagerImpl? = null

    @JvmStatic
    fun login(context: Context) {
        AppServices.getInstance().loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK
        val loginManager = AppServices.getInstance()
        // The context must be an Activity, otherwise this cast throws ClassCastException before
        // any request is built.
        val activityContext = context as Activity
        val permissions = listOf("public_profile", "user_gender")
        // Only read permissions may be requested here
        for (permission in permissions) {
            // The check runs before the request is created, so a single publish or manage
            // permission in the list aborts the whole login with a FacebookException.
            if (AppServices.Permissions.isPublishPermission(permission)) {
                throw FacebookException(
                    MiscHelpers.concatThreeWithBuilder(
                        "Cannot pass a publish or manage permission (",
                        permission,
                        ") to a request for read authorization"
                    )
                )
            }
        }
        val loginRequest = LoginRequest(permissions)
        // This only logs a warning; the login still proceeds the same way through ActivityHost.
        if (activityContext is androidx.activity.result.ActivityResultRegistryOwner) {
            Log.w(
                AppServices.TAG,
                "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult()."
            )
        }
        val clientRequest = loginManager.createLoginRequest(loginRequest)
        loginManager.startLogin(AppServices.ActivityHost(activityContext), clientRequest)
    }

    fun registerCallback(callback: AuthCallback) {
        // Replaces any earlier manager, so a callback registered on a previous instance is no
        // longer reached through callbackManager.
        callbackManager = CallbackManagerImpl()
        val loginManager = AppServices.getInstance()
        val manager = callbackManager
        val adapter = LoginCallbackAdapter(callback)
        if (manager !is CallbackManagerImpl) {
            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        }
        val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
        val task = LoginTask(loginManager, adapter)
        manager.registerCallback(requestCode, task)
    }

    fun unregisterCallback() {
        // Calling this before registerCallback does nothing, and the field is not reset to null
        // afterwards.
        if (callbackManager != null) {
            AppServices.getInstance()
            val manager = callbackManager
            if (manager !is CallbackManagerImpl) {
                throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
            }
            val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
            manager.unregisterCallback(requestCode)
        }
    }

    class LoginCallbackAdapter(val callback: AuthCallback) :
        ResultCallback<LoginResult> {

        override fun onSuccess(loginResult: LoginResult) {
            callback.onFacebookSuccess(loginResult)
        }

        override fun onCancel() {
            callback.onFacebookCancel()
        }

        override fun onError(error: FacebookException) {
            callback.onFacebookError(error)
        }
    }
}
