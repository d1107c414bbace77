/*
 * Report view model: a TViewModel typed to Object, whose constructor only passes the Application
 * up.
 */
package com.lannelio.flame.ui.report;

import android.app.Application;

import com.lannelio.wooui.viewmodel.TViewModel;

public class ReportViewModel extends TViewModel<Object> {


    public ReportViewModel(Application app) {
        super(app);
    }
}
