/*
 * Shows the activity's loading view whenever a request-start URL is delivered; the URL itself is
 * not read.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.woodata.entities.UrlData;

public final class UrlObserver implements androidx.lifecycle.Observer<UrlData> {
    public final ItInfoActivity activity;

    public UrlObserver(ItInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(UrlData urlData) {
        activity.showLoading();
    }



}
