/*
 * Rank view model for the male list; it only forwards the Application to PreviewVideoPresenter and
 * takes everything else from it.
 */
package com.lannelio.flame.ui.rank;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import presenter.PreviewVideoPresenter;

public class MaleGoddessRankViewModel extends PreviewVideoPresenter {
    public MaleGoddessRankViewModel(Application application) {
        super(application);
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }
}
