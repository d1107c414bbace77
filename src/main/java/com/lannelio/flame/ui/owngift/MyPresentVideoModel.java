/*
 * A TViewModel typed to GetMyPresentRps that adds nothing beyond passing the Application to its
 * parent constructor.
 */
package com.lannelio.flame.ui.owngift;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lannelio.woodata.entities.response.GetMyPresentRps;
import com.lannelio.wooui.viewmodel.TViewModel;

public class MyPresentVideoModel extends TViewModel<GetMyPresentRps> {

    public MyPresentVideoModel(@NonNull Application application) {
        super(application);
    }
}
