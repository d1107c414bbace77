/*
 * View model typed to a list of SystemMsgRe.DataBean entries; the constructor only passes the
 * Application to TViewModel.
 */
package com.lannelio.flame.ui.setting;

import android.app.Application;

import com.lannelio.woodata.entities.response.SystemMsgRe;
import com.lannelio.wooui.viewmodel.TViewModel;

import java.util.List;

public class SystemMsgViewModel extends TViewModel<List<SystemMsgRe.DataBean>> {


    public SystemMsgViewModel(Application app) {
        super(app);

    }
}
