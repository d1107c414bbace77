/*
 * Base login view model extended with two LiveData holders for an observing screen. One carries a
 * LoginRe result; the other carries a ShowThirdLoginRsp.
 */
package com.lannelio.flame.ui.login_index;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.woodata.entities.response.LoginRe;
import com.lannelio.woodata.entities.response.ShowThirdLoginRsp;

public class LoginIndexViewModel extends BaseLoginViewModel<LoginRe> {
    public final MutableLiveData<LoginRe> loginResult = new MutableLiveData<>();
    public final MutableLiveData<ShowThirdLoginRsp> thirdLoginInfo = new MutableLiveData<>();
    public LoginIndexViewModel(Application appContext) {
        super(appContext);
    }
}
