/*
 * After an upload event, closes the loading indicator and asks the activity to fetch the photo
 * list again.
 */
package com.lannelio.flame.ui.main;

import androidx.lifecycle.Observer;

public final class UploadRefreshObserver implements Observer {

    public final UploadPhotoActivity activity;

    public UploadRefreshObserver(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        activity.dismissLoading();
        // The new list arrives through the photo-list LiveData, not through this call.
        activity.requestPhotos();
    }
}
