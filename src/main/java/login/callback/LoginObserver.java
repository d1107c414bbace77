package login.callback;

import androidx.lifecycle.Observer;

import com.lannelio.woodata.entities.response.LoginRe;

import app.login.LoginView;

/** Hands each login answer of the view model to the login screen. */
public final class LoginObserver implements Observer<LoginRe> {

    public final LoginView view;

    public LoginObserver(LoginView view) {
        this.view = view;
    }

    @Override
    public void onChanged(LoginRe loginRe) {
        if (loginRe != null) {
            view.onLoginSuccess(loginRe);
        }
    }
}
