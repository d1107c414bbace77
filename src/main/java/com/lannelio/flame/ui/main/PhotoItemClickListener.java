/*
 * Handles taps on the upload screen's photo grid. The add tile opens the gallery, and any other
 * tile opens a full-screen viewer over all the user's photos.
 */
package com.lannelio.flame.ui.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelio.woodata.entities.response.MyImageRe;
import com.lannelio.wooui.ui.ScanImageActivity;

import java.util.ArrayList;

import app.support.PicturePicker;

public final class PhotoItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {

    public final UploadPhotoActivity activity;

    public PhotoItemClickListener(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
        // The adapter's item at position 0 is the add tile that UploadPhotoListObserver inserts,
        // so isAddPhoto marks it.
        if (((MyImageRe) activity.photoAdapter.getItem(position)).isAddPhoto) {
            //Open the gallery to pick a photo for upload
            PicturePicker.getInstance().openGallery2(activity.self, new UploadPhotoListener(activity));
        } else {
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < activity.photos.size(); i++) {
                images.add(activity.photos.get(i).imageUrl);
            }
            // Adapter positions run one ahead of the photos list because of the add tile. Tapping
            // position 3 therefore opens the viewer at photo index 2.
            ScanImageActivity.start(activity, images, position - 1);
        }
    }
}
