/*
 * Receives the VIP lookup result requested by ImageListObserver. It applies the returned integer
 * to the photo adapter as its selected position and to the video adapter as its mode, then redraws
 * each adapter in full. A failed lookup changes nothing.
 */
package com.lannelio.flame.ui.userinfo;

import app.adapter.GoodsAndPhotoAdapter;
import app.adapter.OtherVideosAdapter;
import app.support.VipManager;

public final class PositionChangeListener implements VipManager.VipCallback {
    public final ImageListObserver observer;

    public PositionChangeListener(ImageListObserver imageListObserver) {
        this.observer = imageListObserver;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(int i) {
        ImageListObserver imageListObserver = this.observer;
        GoodsAndPhotoAdapter goodsAndPhotoAdapter = imageListObserver.activity.photoAdapter;
        goodsAndPhotoAdapter.setSelectedPosition(i);
        // A full refresh rebinds every item, because the value affects all rows rather than one.
        goodsAndPhotoAdapter.notifyDataSetChanged();
        OtherVideosAdapter otherVideosAdapter = imageListObserver.activity.videoAdapter;
        otherVideosAdapter.setMode(i);
        otherVideosAdapter.notifyDataSetChanged();
    }
}
