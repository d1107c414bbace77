package com.lannelio.flame.ui.team;

import android.app.Application;

import com.lannelio.wooui.viewmodel.TViewModel;

/**
 * Adds nothing beyond TViewModel, and its type argument is left as Object.
 */
public class TeamMessageViewModel extends TViewModel<Object> {


    public TeamMessageViewModel(Application app) {
        super(app);

    }
}
