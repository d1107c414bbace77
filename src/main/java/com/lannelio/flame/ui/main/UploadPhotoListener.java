/*
 * Receives images chosen in the picture picker for UploadPhotoActivity and converts them to files.
 * It uploads the first one as the image part of a request. The response goes to an
 * ImageUploadListener built on the activity's UserInformationViewModel. The activity shows its
 * loading view just before the upload starts.
 */
package com.lannelio.flame.ui.main;

import app.http.ApiClient;
import app.http.RequestHelper;
import app.setting.listener.ImageUploadListener;
import app.support.PicturePicker;
import com.luck.picture.lib.entity.LocalMedia;
import com.lannelio.flame.ui.setting.UserInformationViewModel;

import java.io.File;
import java.util.List;

public final class UploadPhotoListener implements PicturePicker.PickCallback {
    public final UploadPhotoActivity activity;

    public UploadPhotoListener(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(List<LocalMedia> selectList) {
        UploadPhotoActivity activity = this.activity;
        final List<File> files = PicturePicker.toFiles(selectList, activity.getContentResolver());
        // Only the first picked file is uploaded; if toFiles gives null for it, nothing is sent
        // and loading is not shown.
        if (files.get(0) != null) {
            activity.showLoading();
            UserInformationViewModel viewModel = activity.viewModel;
            File file = files.get(0);
            ApiClient apiClient = ApiClient.InstanceHolder.instance;
            ImageUploadListener listener = new ImageUploadListener(viewModel);
            RequestHelper.uploadFile("/WGmq9Vu1s_lCuLgGgjWEEw==/8_4gb5yaBRWx_WdZ3-3D2ICSxIlKPvWnYEv7yxOsPjQ=", "image", file,
                    Object.class, listener);
        }
    }
}
