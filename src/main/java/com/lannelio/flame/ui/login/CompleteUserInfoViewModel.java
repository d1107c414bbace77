/*
 * Typed to LoginRe, this view model adds nothing to the base login view model; its helpers come
 * from there.
 */
package com.lannelio.flame.ui.login;

import android.app.Application;

import com.lannelio.woodata.entities.response.LoginRe;

public class CompleteUserInfoViewModel extends BaseLoginViewModel<LoginRe> {

    public CompleteUserInfoViewModel(Application appContext) {
        super(appContext);
    }
}
