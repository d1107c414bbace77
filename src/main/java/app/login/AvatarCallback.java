package app.login;

import com.lannelio.flame.ui.login.SetAvatarActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import app.support.PicturePicker;

/**
 * Keeps the picture chosen in the gallery as the avatar to upload on the sign-up avatar screen.
 */
public final class AvatarCallback implements PicturePicker.PickCallback {
    public final SetAvatarActivity activity;

    public AvatarCallback(SetAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(List<LocalMedia> list) {
        // An empty pick keeps the earlier choice.
        if (list == null || list.isEmpty()) {
            return;
        }
        activity.iconFiles = new File[]{new File(list.get(0).getAvailablePath())};
    }
}
