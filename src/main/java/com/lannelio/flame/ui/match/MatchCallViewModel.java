/*
 * View model for the match-call screen that only passes the Application to TViewModel with an
 * Object data type.
 */
package com.lannelio.flame.ui.match;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lannelio.wooui.viewmodel.TViewModel;

public class MatchCallViewModel extends TViewModel<Object>{
    public MatchCallViewModel(@NonNull Application application) {
        super(application);
    }
}
