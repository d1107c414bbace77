/*
 * Password-change view model whose constructor only passes the Application to TViewModel, typed to
 * Object.
 */
package com.lannelio.flame.ui.setting;

import android.app.Application;

import com.lannelio.wooui.viewmodel.TViewModel;

public class ChangePwdViewModel extends TViewModel<Object> {

    public ChangePwdViewModel(Application app) {
        super(app);



    }


}
