/*
 * Rank-screen view model that takes all its behaviour from PreviewVideoPresenter and only passes
 * the Application up to it.
 */
package com.lannelio.flame.ui.rank;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import presenter.PreviewVideoPresenter;

public class GoddessRankViewModel extends PreviewVideoPresenter {
    public GoddessRankViewModel(Application application) {
        super(application);
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }
}
