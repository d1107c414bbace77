/*
 * Shows the Google login button only when the third-party login settings flag Google as on, and
 * removes it from the layout otherwise.
 */
package login.callback;

import android.view.View;

import androidx.lifecycle.Observer;

import com.lannelio.flame.ui.login_index.LoginIndexActivity;
import com.lannelio.woodata.entities.response.ShowThirdLoginRsp;

import app.ui.binding.LoginIndexBinding;

public final class GoogleLoginVisibilityObserver implements Observer {
    public final LoginIndexActivity activity;

    public GoogleLoginVisibilityObserver(LoginIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        ShowThirdLoginRsp showThirdLoginRsp = (ShowThirdLoginRsp) t;
        ((LoginIndexBinding) this.activity.binding).googleLogin.setVisibility(showThirdLoginRsp.google ? View.VISIBLE : View.GONE);
    }
}
