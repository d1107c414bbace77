/*
 * Main rank view model; it adds nothing beyond handing the Application to PreviewVideoPresenter.
 */
package com.lannelio.flame.ui.rank;

import android.app.Application;

import presenter.PreviewVideoPresenter;

public class RankMainViewModel extends PreviewVideoPresenter {
    public RankMainViewModel(Application application) {
        super(application);
    }
}
