/*
 * Login view model typed to LoginRe. It adds nothing beyond the base login view model and its
 * static helpers.
 */
package com.lannelio.flame.pay.uis.login;

import android.app.Application;

import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.woodata.entities.response.LoginRe;

public class LoginViewModel extends BaseLoginViewModel<LoginRe> {

    public LoginViewModel(Application appContext) {
        super(appContext);
    }

}
