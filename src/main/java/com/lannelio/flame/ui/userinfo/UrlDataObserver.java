/*
 * When a UrlData value is posted, ItInfoActivity switches from its content view to its status
 * view: the status layout's root is shown and the content root is hidden. The UrlData itself is
 * not read.
 */
package com.lannelio.flame.ui.userinfo;

import androidx.lifecycle.Observer;

import com.lannelio.woodata.entities.UrlData;

import binding.ActivityItInfoBinding;

public final class UrlDataObserver implements Observer {
    public final ItInfoActivity activity;

    public UrlDataObserver(ItInfoActivity itInfoActivity) {
        this.activity = itInfoActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        UrlData urlData = (UrlData) obj;
        ItInfoActivity itInfoActivity = this.activity;
        ((ActivityItInfoBinding) itInfoActivity.binding).statusLayout.getRoot().setVisibility(0);
        ((ActivityItInfoBinding) itInfoActivity.binding).contentLayout.root.setVisibility(8);
    }
}
