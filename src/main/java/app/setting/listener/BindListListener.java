/*
 * Forwards an HTTP callback's outcome into UserInformationViewModel: start notifies the view
 * model, success posts the result list to myImagesLiveData and failure posts an ErrorData to
 * avatarErrorLiveData.
 */
package app.setting.listener;

import com.lannelio.flame.ui.setting.UserInformationViewModel;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.http.callback.HttpResponeListener;

import java.util.List;

public final class BindListListener implements HttpResponeListener {
    public final UserInformationViewModel viewModel;

    public BindListListener(UserInformationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onStart(String str) {
        this.viewModel.onRequestStart(str);
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onSuccess(String str, Object obj) {
        // postValue may be called off the main thread; if several values arrive before dispatch,
        // observers see only the latest.
        this.viewModel.myImagesLiveData.postValue((List) obj);
    }

    @Override
    public final void onFailure(String str, int i, Throwable th) {
        this.viewModel.avatarErrorLiveData.postValue(new ErrorData(i, str, th.getMessage()));
    }
}
