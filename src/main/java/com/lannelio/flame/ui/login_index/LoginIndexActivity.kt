/*
 * Runs the login entry screen. onCreate builds the view binding by hand from the inflated layout,
 * hides the Facebook and Google buttons, and asks the server for third-party login settings.
 * Tapping Facebook or Google starts that provider's sign-in. The token returns through
 * FacebookLoginCallbackImpl, or through onActivityResult to GoogleLogin, which may call
 * loginWithGoogle, and is then posted to the server with a callback built on the view model.
 * Results reach this activity as LoginView calls. The screen also closes whenever a
 * FinishLoginEvent arrives on the bus.
 */
package com.lannelio.flame.ui.login_index

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.LoginIndexBinding
import login.callback.FacebookLoginCallback
import login.callback.GoogleLoginCallback
import login.callback.GoogleLoginVisibilityObserver
import login.callback.LoginObserver
import login.callback.ThirdLoginInfoCallback
import com.facebook.AccessToken
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.lannelio.flame.R
import com.lannelio.flame.ui.login.CompleteUserInfoActivity
import com.lannelio.flame.ui.login.LoginActivity
import com.lannelio.flame.ui.main.MainActivity
import com.lannelio.flame.ui.one_register.OneRegisterActivity
import com.lannelio.flame.ui.webview.HtmlActivity
import com.lannelio.woodata.entities.ErrorData
import com.lannelio.woodata.entities.UrlData
import com.lannelio.woodata.entities.request.FacebookReq
import com.lannelio.woodata.entities.request.GoogleLoginReq
import com.lannelio.woodata.entities.response.LoginRe
import com.lannelio.woodata.entities.response.ShowThirdLoginRsp
import com.lannelio.woodata.event.FinishLoginEvent
import com.lannelio.wooui.activity.SingleDataActivity
import app.http.ApiClient
import app.http.RequestHelper
import java.lang.ref.WeakReference
import app.login.AuthCallback
import app.login.FacebookLogin
import app.login.GoogleLogin
import app.login.LoginView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtil

class LoginIndexActivity : SingleDataActivity<LoginIndexViewModel, LoginIndexBinding>(), LoginView {

    companion object {
        /**
         * Passed as the second argument of ToastUtil.showToast with each failure message.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Created and registered with FacebookLogin in onCreate; onDestroy clears its weak reference
     * and unregisters it, so it must not be touched before onCreate.
     */
    lateinit var callback: FacebookLoginCallbackImpl
    /**
     * Set in onCreate; loginWithGoogle and onActivityResult read it, so both depend on onCreate
     * having run first.
     */
    lateinit var firebaseAuth: FirebaseAuth

    /**
     * The result is cast to LoginRe, so any other type throws ClassCastException. When the profile
     * is incomplete, the whole reply goes as JSON under "userinfoStr" inside the "mBundle" bundle
     * to CompleteUserInfoActivity, and this screen stays open. Otherwise the main screen opens,
     * the finish event is posted and this screen closes.
     */
    override fun onLoginSuccess(result: Any) {
        val loginRe = result as LoginRe
        kotlin.jvm.internal.ChatKit.hideKeyboard(window.decorView)
        if (!loginRe.dataComplete) {
            val value = Gson().toJson(loginRe)
            val intent = Intent(this, CompleteUserInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putString("userinfoStr", value)
            intent.putExtra("mBundle", bundle)
            startActivity(intent)
        } else {
            dismissLoading()
            MainActivity.start(this)
            EventBus.getDefault().post(FinishLoginEvent())
            finish()
        }
    }

    /**
     * Every failed login hides the loading indicator and shows the same generic toast, whatever
     * the error holds.
     */
    override fun onLoginError(error: ErrorData<*>) {
        dismissLoading()
        ToastUtil.showToast(R.string.login_failed, DEFAULT_VALUE)
    }

    /**
     * Only shows the loading indicator; the received data is not read.
     */
    override fun onUrlReceived(data: UrlData) {
        showLoading()
    }


    /**
     * A null token means sign-in failed and gives a toast. An empty string only hides the loading.
     * Any other token is exchanged with the server.
     */
    override fun loginWithGoogle(result: String?) {
        dismissLoading()
        if (result == null) {
            ToastUtil.showToast(getString(R.string.login_failed))
        } else if (!TextUtils.isEmpty(result)) {
            // If Firebase still holds a signed-in user, that user is signed out before the token
            // is sent.
            firebaseAuth.currentUser?.run {
                FirebaseAuth.getInstance().signOut()
            }

            // The server reply is handed to the view model through this callback.
            val callback = GoogleLoginCallback(viewModel as LoginIndexViewModel)
            RequestHelper.requestObjectWithoutLifecycle("/ZWxq5y2wpxJ9o-oFs-kiwg==/ai_CqJvYF0ruiBS5sxRqHDfvfSzO5al02-1VNF5Bal0=",
                    GoogleLoginReq().also { it.idToken = result },
                    LoginRe::class.java, callback)
        }
    }

    /**
     * Each result is offered first to the Facebook callback manager, when one exists, then to
     * GoogleLogin together with firebaseAuth and this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FacebookLogin.callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        GoogleLogin.handleActivityResult(requestCode, data, firebaseAuth, this, this)
    }

    /**
     * Dispatches taps by view id; ids not listed here are ignored.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_facebook -> {
                (binding as LoginIndexBinding).llFacebook.isEnabled = false
                FacebookLogin.login(this)
            }

            R.id.ll_google -> {
                // Loading stays visible afterwards; within this class only loginWithGoogle
                // dismisses it on the Google path.
                GoogleLogin.signIn(this)
                showLoading()
            }

            R.id.ll_AccountLogin -> {
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
            }

            R.id.tv_user_agreement -> {
                // Both legal pages open in the in-app web view.
                HtmlActivity.start(this, "https://files.example/flame/User_Agreement.html")
            }

            R.id.tv_privacy_policy -> {
                HtmlActivity.start(this, "https://files.example/flame/privacy_policy.html")
            }

            R.id.tv_one_register -> {
                val intent = Intent(this, OneRegisterActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        initStatusBar(true)
        // Inflated without a parent, then checked view by view before it becomes the content view.
        val view = layoutInflater.inflate(R.layout.activity_login_index, null, false)
        // Every view of the layout must be present; the first missing one is reported
        var missingId = R.id.iv_AccountLogin
        // missingId is updated before each lookup, so when the block returns null it names the
        // view that was absent; for example, if tv_google is missing the exception names
        // tv_google. Only five views are kept in the binding; the others are just checked to
        // exist.
        val loginIndexBinding = run bind@{
            if ((ViewBindings.findChildViewById(view, R.id.iv_AccountLogin) as ImageView?) == null) return@bind null
            missingId = R.id.iv_facebook
            if ((ViewBindings.findChildViewById(view, R.id.iv_facebook) as ImageView?) == null) return@bind null
            missingId = R.id.iv_google
            if ((ViewBindings.findChildViewById(view, R.id.iv_google) as ImageView?) == null) return@bind null
            missingId = R.id.ll_AccountLogin
            if ((ViewBindings.findChildViewById(view, R.id.ll_AccountLogin) as LinearLayout?) == null) return@bind null
            missingId = R.id.ll_agree
            if ((ViewBindings.findChildViewById(view, R.id.ll_agree) as LinearLayout?) == null) return@bind null
            missingId = R.id.ll_facebook
            val llFacebook = (ViewBindings.findChildViewById(view, R.id.ll_facebook) as LinearLayout?) ?: return@bind null
            missingId = R.id.ll_google
            val llGoogle = (ViewBindings.findChildViewById(view, R.id.ll_google) as LinearLayout?) ?: return@bind null
            missingId = R.id.ll_login
            if ((ViewBindings.findChildViewById(view, R.id.ll_login) as LinearLayout?) == null) return@bind null
            missingId = R.id.tv_AccountLogin
            if ((ViewBindings.findChildViewById(view, R.id.tv_AccountLogin) as TextView?) == null) return@bind null
            missingId = R.id.tv_facebook
            if ((ViewBindings.findChildViewById(view, R.id.tv_facebook) as TextView?) == null) return@bind null
            missingId = R.id.tv_google
            if ((ViewBindings.findChildViewById(view, R.id.tv_google) as TextView?) == null) return@bind null
            missingId = R.id.tv_info
            if ((ViewBindings.findChildViewById(view, R.id.tv_info) as TextView?) == null) return@bind null
            missingId = R.id.tv_one_register
            if ((ViewBindings.findChildViewById(view, R.id.tv_one_register) as TextView?) == null) return@bind null
            missingId = R.id.tv_privacy_policy
            val tvPrivacyPolicy = (ViewBindings.findChildViewById(view, R.id.tv_privacy_policy) as TextView?) ?: return@bind null
            missingId = R.id.tv_user_agreement
            val tvUserAgreement = (ViewBindings.findChildViewById(view, R.id.tv_user_agreement) as TextView?) ?: return@bind null
            // The root is cast to RelativeLayout, so a layout with a different root type throws
            // ClassCastException.
            LoginIndexBinding(view as RelativeLayout, llFacebook, llGoogle, tvPrivacyPolicy, tvUserAgreement)
        } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
        // Later steps read binding through casts, so it must be assigned here first.
        binding = loginIndexBinding
        setContentView(view)

        (viewModel as LoginIndexViewModel).loginResult.observe(this, LoginObserver(this))
        (viewModel as LoginIndexViewModel).thirdLoginInfo.observe(this, GoogleLoginVisibilityObserver(this))
        (binding as LoginIndexBinding).llFacebook.visibility = View.GONE
        (binding as LoginIndexBinding).llGoogle.visibility = View.GONE
        // Sends an empty body; the ShowThirdLoginRsp reply goes to the view model through this
        // callback.
        val thirdLoginCallback = ThirdLoginInfoCallback(viewModel as LoginIndexViewModel)
        RequestHelper.requestObjectWithoutLifecycle("/ZWxq5y2wpxJ9o-oFs-kiwg==/Ef95517m5e8moPb7lZn1yLI4TIokRwlVHGtS_kYuAM0=",
                Any(), ShowThirdLoginRsp::class.java, thirdLoginCallback)
        (binding as LoginIndexBinding).tvPrivacyPolicy.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        (binding as LoginIndexBinding).tvUserAgreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        firebaseAuth = FirebaseAuth.getInstance()
        callback = FacebookLoginCallbackImpl(this)
        // Undone in onDestroy with unregisterCallback.
        FacebookLogin.registerCallback(callback)
    }

    /**
     * Nothing happens when the data is empty.
     */
    override fun onDataEmpty() {

    }

    /**
     * Leaves the bus and releases the Facebook callback before the superclass teardown runs.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        callback.activityRef!!.clear()
        callback.activityRef = null
        FacebookLogin.unregisterCallback()
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so finish runs there whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FinishLoginEvent) {
        finish()
    }

    /**
     * As an inner class it reads the enclosing activity's binding and viewModel directly; the weak
     * reference only checks that the activity is still available before the server request is
     * sent.
     */
    inner class FacebookLoginCallbackImpl(activity: LoginIndexActivity) : AuthCallback {
        var activityRef: WeakReference<LoginIndexActivity>? = null

        init {
            activityRef = WeakReference(activity)
        }

        override fun onFacebookSuccess(loginResult: LoginResult) {
            (binding as LoginIndexBinding).llFacebook.isEnabled = true
            // A null access token skips to the failure toast at the end.
            val accessToken: AccessToken? = loginResult.accessToken
            accessToken?.let { token ->
                val fbAccessToken = token.token
                // Logs out of the Facebook SDK as soon as a non-empty token is read; only the
                // token text and user id are kept for the server request.
                if (!TextUtils.isEmpty(fbAccessToken)) {
                    LoginManager.getInstance().logOut()
                }
                // Skipped when the activity has been collected or onDestroy has cleared the
                // reference.
                activityRef?.get()?.let { activity ->
                    val facebookReq = FacebookReq().also {
                        it.accessToken = fbAccessToken
                        it.facebookId = token.userId
                    }
                    val callback = FacebookLoginCallback(viewModel as LoginIndexViewModel)
                    RequestHelper.requestObjectWithoutLifecycle("/ZWxq5y2wpxJ9o-oFs-kiwg==/hV91oTsEFYVyYj2rhLO5JAg1ymKHIhDd5lEPWyGKSVk=",
                            facebookReq, LoginRe::class.java, callback)
                }
            } ?: run {
                ToastUtil.showToast(R.string.login_failed, DEFAULT_VALUE)
            }

        }

        /**
         * A cancelled login shows the same failure toast and re-enables the button.
         */
        override fun onFacebookCancel() {
            ToastUtil.showToast(R.string.login_failed, DEFAULT_VALUE)
            (binding as LoginIndexBinding).llFacebook.isEnabled = true
        }

        override fun onFacebookError(error: FacebookException?) {
            (binding as LoginIndexBinding).llFacebook.isEnabled = true
            ToastUtil.showToast(R.string.login_failed, DEFAULT_VALUE)
            // After an authorization error, any current token is logged out, so the next attempt
            // starts from a fresh login.
            if (error is FacebookAuthorizationException) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut()
                }
            }
        }
    }
}
