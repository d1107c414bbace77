/*
 * Model typed with Object that only hands the Application to the TViewModel constructor.
 */
package com.lannelio.flame.ui.webview;

import android.app.Application;

import com.lannelio.wooui.viewmodel.TViewModel;

public class HtmlViewModel extends TViewModel<Object> {
    public HtmlViewModel(Application application) {
        super(application);
    }
}
