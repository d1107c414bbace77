package com.lannelio.flame.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FirebaseAuth;
import com.lannelio.flame.R;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.entities.request.FacebookReq;
import com.lannelio.woodata.entities.request.GoogleLoginReq;
import com.lannelio.woodata.entities.response.BindRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.wooui.activity.SingleDataActivity;

import java.util.List;

import app.callbacks.ClickDispatcher;
import app.http.RequestHelper;
import app.login.AuthCallback;
import app.login.FacebookLogin;
import app.login.GoogleLogin;
import app.login.LoginView;
import app.setting.listener.BindListObserver;
import app.setting.listener.FacebookBindObserver;
import app.setting.listener.FacebookUnbindObserver;
import app.setting.listener.GoogleBindObserver;
import app.setting.listener.GoogleUnbindObserver;
import app.setting.listener.UserInfoClickListener;
import app.ui.binding.UserInfoBinding;
import util.ToastUtil;

/**
 * Account screen: the password row (change or set) and the Facebook and Google links. A link row
 * reads "Link" or "Unlink" from the server's bind list; a tap signs in with the provider and links
 * the account, or unlinks it.
 */
public class UserInformationActivity extends SingleDataActivity<UserInformationViewModel, UserInfoBinding>
        implements LoginView, AuthCallback {
    /**
     * Request code of the Google sign-in started from this screen.
     */
    public static final int requestCode = GoogleLogin.requestCode;
    /**
     * Not among the first commit's paths: none of these three requests has one there.
     */
    public static final String BIND_LIST_PATH = "/user/bindList";
    public static final String BIND_FACEBOOK_PATH = "/user/bindFacebook";
    public static final String BIND_GOOGLE_PATH = "/user/bindGoogle";

    /**
     * This screen, as the listeners start the password screens from it.
     */
    public Context context;
    /**
     * The provider of the last unlink tap ("facebook" or "google"): the unbind answer names none.
     */
    public String unbindProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setTitle(R.string.account_and_security);
        setContentView(R.layout.activity_user_information_screen);
        binding = UserInfoBinding.bind(findViewById(R.id.layout_binds));
        findViewById(R.id.tv_password).setOnClickListener(new UserInfoClickListener(this, 0));
        final ClickDispatcher facebookClick = new ClickDispatcher(this, 14);
        binding.tvFacebookBind.setOnClickListener(v -> {
            unbindProvider = "facebook";
            facebookClick.onClick(v);
        });
        final UserInfoClickListener googleClick = new UserInfoClickListener(this, 1);
        binding.tvGoogleBind.setOnClickListener(v -> {
            unbindProvider = "google";
            googleClick.onClick(v);
        });

        viewModel.bindListLiveData.observe(this, new BindListObserver(this));
        viewModel.clearLiveData.observe(this, o -> {
            if ("google".equals(unbindProvider)) {
                new GoogleUnbindObserver(this).onChanged(o);
            } else {
                new FacebookUnbindObserver(this).onChanged(o);
            }
        });
        FacebookLogin.INSTANCE.registerCallback(this);
        loadBindList();
    }

    public void loadBindList() {
        final UserInformationViewModel model = viewModel;
        RequestHelper.requestList(BIND_LIST_PATH, new Object(), BindRe.class, new HttpResponeListenerImpl<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String method, Object o) {
                if (o != null) {
                    model.bindListLiveData.postValue((List<BindRe>) o);
                }
            }
        });
    }

    /**
     * Sends a link request; success restyles the row through the bind observer of that provider.
     */
    public void bind(String path, Object body, final boolean google) {
        final UserInformationViewModel model = viewModel;
        RequestHelper.requestObject(path, body, Object.class, this, new HttpResponeListenerImpl<Object>() {
            @Override
            public void onStart(String method) {
                model.onRequestStart(method);
            }

            @Override
            public void onSuccess(String method, Object o) {
                if (google) {
                    new GoogleBindObserver(UserInformationActivity.this).onChanged(o);
                } else {
                    new FacebookBindObserver(UserInformationActivity.this).onChanged(o);
                }
            }

            @Override
            public void onFailure(String method, int errcode, Throwable error) {
                model.postError(errcode, error == null ? null : error.getMessage(), method);
            }
        });
    }

    @Override
    public void onFacebookSuccess(LoginResult loginResult) {
        AccessToken token = loginResult.getAccessToken();
        // Only the link is wanted here, not a Facebook session.
        LoginManager.getInstance().logOut();
        FacebookReq req = new FacebookReq();
        req.setAccessToken(token.getToken());
        req.setFacebookId(token.getUserId());
        bind(BIND_FACEBOOK_PATH, req, false);
    }

    @Override
    public void onFacebookCancel() {
        hideLoading();
    }

    @Override
    public void onFacebookError(FacebookException error) {
        hideLoading();
        ToastUtil.showToast(R.string.network_is_not_available, 0);
    }

    /**
     * Google sign-in ended (see GoogleLogin.handleActivityResult).
     */
    @Override
    public void loginWithGoogle(String result) {
        hideLoading();
        if (result == null) {
            ToastUtil.showToast(R.string.network_is_not_available, 0);
        } else if (!TextUtils.isEmpty(result)) {
            GoogleLoginReq req = new GoogleLoginReq();
            req.setIdToken(result);
            bind(BIND_GOOGLE_PATH, req, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (FacebookLogin.INSTANCE.getCallbackManager() != null) {
            FacebookLogin.INSTANCE.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        GoogleLogin.handleActivityResult(requestCode, data, FirebaseAuth.getInstance(), this, this);
    }

    @Override
    public void onUrlReceived(UrlData data) {
        showLoading();
    }

    @Override
    public void onLoginError(ErrorData<?> error) {
        hideLoading();
        ToastUtil.showToast(R.string.network_is_not_available, 0);
    }

    @Override
    protected void onDestroy() {
        FacebookLogin.INSTANCE.unregisterCallback();
        super.onDestroy();
    }
}
