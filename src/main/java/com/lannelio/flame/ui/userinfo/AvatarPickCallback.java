/*
 * Uploads the first image picked for the avatar: PicturePicker.toFiles turns the picked media into
 * files using the activity's content resolver, and the first file is posted as the "icon" form
 * field with the response parsed as ModifyUserIcon. The IconUploadListener is built around the
 * activity's view model, and UploadAvatarObserver is the code that later calls hideLoading.
 */
package com.lannelio.flame.ui.userinfo;

import com.luck.picture.lib.entity.LocalMedia;
import com.lannelio.flame.ui.setting.UserInformationViewModel;
import com.lannelio.woodata.entities.response.ModifyUserIcon;

import app.http.ApiClient;
import app.setting.listener.IconUploadListener;
import app.support.PicturePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AvatarPickCallback implements PicturePicker.PickCallback {
    public final UploadAvatarActivity activity;

    public AvatarPickCallback(UploadAvatarActivity uploadAvatarActivity) {
        this.activity = uploadAvatarActivity;
    }

    @Override
    public final void onPicked(List<LocalMedia> result) {
        UploadAvatarActivity uploadAvatarActivity = this.activity;
        ArrayList tempList = PicturePicker.toFiles(result, uploadAvatarActivity.getContentResolver());
        // Only the first picked file is used. When toFiles yields null for it, nothing is uploaded
        // and the loading indicator is never shown.
        if (tempList.get(0) != null) {
            uploadAvatarActivity.showLoading();
            UserInformationViewModel viewModel = uploadAvatarActivity.viewModel;
            File file = (File) tempList.get(0);
            // The listener holds the view model so that the upload result goes through the same
            // model that UploadAvatarActivity observes.
            IconUploadListener listener = new IconUploadListener(viewModel);
            app.http.RequestHelper.uploadFile("/ZWxq5y2wpxJ9o-oFs-kiwg==/FYy-hSGaThtx5pFzHtnxJAZYuSrjYxOcnYepCOcSx7o=", "icon", file,
                    ModifyUserIcon.class, listener);
        }
    }
}
