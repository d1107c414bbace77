/*
 * Receives the result of a VIP check for a tapped album photo. At level 1 it opens the full-screen
 * image viewer on that photo, and at any other level it opens the VIP purchase screen. A failed
 * check shows a toast.
 */
package com.lannelio.flame.ui.userinfo;

import android.widget.Toast;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.woodata.entities.response.OtherImageRe;
import com.lannelio.wooui.ui.ScanImageActivity;

import analytics.AnalyticsHelper;
import util.ToastUtil;
import app.support.VipManager;

import java.util.ArrayList;

public final class ImageOrVipCallback implements VipManager.VipCallback {
    public final ItInfoActivity activity;
    public final int position;

    public ImageOrVipCallback(ItInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onSuccess(int level) {
        ItInfoActivity activity = this.activity;
        // At level 1 the URLs are collected in adapter order, so position still indexes the same
        // photo. For example, with three photos and position 2 the viewer opens on the third one.
        if (level == 1) {
            ArrayList<String> pics = new ArrayList<>();
            for (int i = 0; i < activity.photoAdapter.getData().size(); i++) {
                OtherImageRe otherImageRe = (OtherImageRe) activity.photoAdapter.getData().get(i);
                pics.add(otherImageRe.imageUrl);
            }
            ScanImageActivity.start(activity, pics, position);
        } else {
            // The click source is recorded on the shared tracker before VipActivity starts, so the
            // purchase is attributed to the album.
            AnalyticsHelper.ClickSourceTracker.INSTANCE.source = "user_abulm";
            VipActivity.start(activity, false);
        }
    }

    @Override
    public final void onFailure() {
        ToastUtil.show(R.string.get_vip_failed, Toast.LENGTH_SHORT);
    }
}
