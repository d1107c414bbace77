/*
 * Adapts PictureSelector's result listener to PicturePicker callbacks. Results pass through
 * unchanged, and cancellation is reported only when the callback also implements
 * CancelablePickCallback.
 */
package app.support;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public final class PicturePickListener implements OnResultCallbackListener<LocalMedia> {
    public final PicturePicker.PickCallback callback;

    public PicturePickListener(PicturePicker.PickCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(ArrayList<LocalMedia> result) {
        this.callback.onPicked(result);
    }

    @Override
    public final void onCancel() {
        // A plain PickCallback gets no notice when the user cancels.
        if (callback instanceof PicturePicker.CancelablePickCallback) {
            ((PicturePicker.CancelablePickCallback) callback).onCancelled();
        }
    }
}
