/*
 * Shows the profile's photo section once a non-empty image list arrives. The photos title and list
 * are made visible and the adapter receives the list; VIP info is then requested, and
 * PositionChangeListener applies the result to both the photo and video adapters. A null or empty
 * list leaves the section as it was.
 */
package com.lannelio.flame.ui.userinfo;

import androidx.lifecycle.Observer;

import com.lannelio.woodata.entities.response.OtherImageRe;
import com.lannelio.woodata.entities.vmbean.OtherImageWrapBean;

import java.util.List;

import binding.ActivityItInfoBinding;
import app.support.VipManager;

public final class ImageListObserver implements Observer {
    public final ItInfoActivity activity;

    public ImageListObserver(ItInfoActivity itInfoActivity) {
        this.activity = itInfoActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean z;
        OtherImageWrapBean otherImageWrapBean = (OtherImageWrapBean) obj;
        List<OtherImageRe> list = otherImageWrapBean.list;
        if (list != null) {
            if (list.size() <= 0) {
                z = false;
            } else {
                z = true;
            }
            if (z) {
                ItInfoActivity itInfoActivity = this.activity;
                ((ActivityItInfoBinding) itInfoActivity.binding).tvPhotos.setVisibility(0);
                ((ActivityItInfoBinding) itInfoActivity.binding).rvPhotos.setVisibility(0);
                itInfoActivity.photoAdapter.setList(otherImageWrapBean.list);
                // The request is identified by the activity's toString() value, and the callback
                // holds this observer so it can reach the activity's adapters.
                VipManager.InstanceHolder.INSTANCE.requestVipInfo(itInfoActivity.toString(), new PositionChangeListener(this));
            }
        }
    }
}
