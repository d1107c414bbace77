/*
 * Reacts to a new ModifyUserIcon from the upload flow by hiding the loading indicator that
 * AvatarPickCallback showed. It then loads the returned icon URL into the avatar view.
 */
package com.lannelio.flame.ui.userinfo;

import androidx.lifecycle.Observer;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.ModifyUserIcon;

import binding.UploadAvatarBinding;
import image.ImageLoader;

public final class UploadAvatarObserver implements Observer {
    public final UploadAvatarActivity activity;

    public UploadAvatarObserver(UploadAvatarActivity uploadAvatarActivity) {
        this.activity = uploadAvatarActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        UploadAvatarActivity uploadAvatarActivity = this.activity;
        ModifyUserIcon modifyUserIcon = (ModifyUserIcon) obj;
        uploadAvatarActivity.hideLoading();
        // The avatar view's current width and height are used as the decode size, with
        // icon_placeholder as the placeholder. The view therefore needs to be laid out for the
        // size to be meaningful.
        ImageLoader.loadWithSize(uploadAvatarActivity.self, modifyUserIcon.icon, ((UploadAvatarBinding) uploadAvatarActivity.binding).ivAvatar, ((UploadAvatarBinding) uploadAvatarActivity.binding).ivAvatar.getWidth(), ((UploadAvatarBinding) uploadAvatarActivity.binding).ivAvatar.getHeight(), R.mipmap.icon_placeholder, -1);
    }
}
