/*
 * View model that takes all its behaviour from BaseLoginViewModel, typed to a LoginRe reply, and
 * adds nothing.
 */
package com.lannelio.flame.ui.one_register;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lannelio.flame.ui.login.BaseLoginViewModel;
import com.lannelio.woodata.entities.response.LoginRe;

public class OneRegisterViewModel extends BaseLoginViewModel<LoginRe> {

    public OneRegisterViewModel(@NonNull Application application) {
        super(application);
    }
}
