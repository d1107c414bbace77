/*
 * Routes image upload callbacks into UserInformationViewModel, posting the raw success object to
 * rawLiveData and each failure as an error with code -1.
 */
package app.setting.listener;

import com.lannelio.flame.ui.setting.UserInformationViewModel;
import com.lannelio.woodata.http.callback.UpFileListener;

public final class ImageUploadListener implements UpFileListener<Object> {
    public final UserInformationViewModel viewModel;

    public ImageUploadListener(UserInformationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(String str, int i, Throwable th) {
        this.viewModel.postError(-1, th.getMessage(), str);
    }

    @Override
    public final void onProgressUpdate(int i, long j, long j2) {
        // Runs on every progress update, so onRequestStart("uploadImage") can fire many times
        // during one upload.
        this.viewModel.onRequestStart("uploadImage");
    }

    @Override
    public final void onSuccess(String str, Object obj) {
        this.viewModel.rawLiveData.postValue(obj);
    }
}
