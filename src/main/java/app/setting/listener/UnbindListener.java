package app.setting.listener;

import com.lannelio.flame.ui.setting.UserInformationViewModel;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

/**
 * Result of unlinking a sign-in provider (Facebook or Google) from the account. Start and failure
 * go to the view model (onRequestStart, postError); success is posted to clearLiveData, which the
 * account screen's unbind observer watches.
 */
public final class UnbindListener extends HttpResponeListenerImpl<Object> {

    public final UserInformationViewModel viewModel;

    public UnbindListener(UserInformationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onStart(String url) {
        viewModel.onRequestStart(url);
    }

    @Override
    public void onSuccess(String url, Object result) {
        viewModel.clearLiveData.postValue(result);
    }

    @Override
    public void onFailure(String url, int code, Throwable error) {
        viewModel.postError(code, error == null ? null : error.getMessage(), url);
    }
}
