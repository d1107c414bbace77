/*
 * View model that extends PreviewVideoPresenter and exposes two LiveData holders for an observing
 * screen: one for a list of users and one for errors.
 */
package com.lannelio.flame.ui.follow;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UserBean;

import java.util.List;

import presenter.PreviewVideoPresenter;

public class FollowViewModel extends PreviewVideoPresenter {
    /**
     * The fields are final, so observers can attach once and keep receiving later values.
     */
    public final MutableLiveData<List<UserBean>> users = new MutableLiveData<>();
    public final MutableLiveData<ErrorData> errors = new MutableLiveData<>();

    public FollowViewModel(Application appContext) {
        super(appContext);
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

}
