/*
 * View model for a rank screen that reuses PreviewVideoPresenter unchanged and only passes the
 * application through.
 */
package com.lannelio.flame.pay.uis.rank;

import android.app.Application;

import presenter.PreviewVideoPresenter;

public class RankMainViewModel extends PreviewVideoPresenter {
    public RankMainViewModel(Application appContext) {
        super(appContext);
    }
}
