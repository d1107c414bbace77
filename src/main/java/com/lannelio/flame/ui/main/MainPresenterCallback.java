/*
 * Wraps a CallFragment so it can be passed wherever an
 * OnlineUserBannerAdapter.OnlineBannerCallback is expected.
 */
package com.lannelio.flame.ui.main;

import app.adapter.OnlineUserBannerAdapter;

public final class MainPresenterCallback implements OnlineUserBannerAdapter.OnlineBannerCallback {
    public final CallFragment owner;

    public MainPresenterCallback(CallFragment fragment) {
        this.owner = fragment;
    }
}
