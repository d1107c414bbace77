/*
 * Untyped TViewModel for a match screen. It passes the application to the base and adds nothing
 * else.
 */
package com.lannelio.flame.ui.main;

import android.app.Application;

import com.lannelio.wooui.viewmodel.TViewModel;

public class MatchViewModel extends TViewModel<Object> {
    public MatchViewModel(Application appContext) {
        super(appContext);
    }
}
