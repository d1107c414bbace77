/*
 * View model typed to MyLevelRe; its constructor only hands the Application to TViewModel.
 */
package com.lannelio.flame.ui.setting;

import android.app.Application;

import com.lannelio.woodata.entities.response.MyLevelRe;
import com.lannelio.wooui.viewmodel.TViewModel;

public class MyLevelViewModel extends TViewModel<MyLevelRe> {


    public MyLevelViewModel(Application app) {
        super(app);

    }

}
