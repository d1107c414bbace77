/*
 * Forwards generic request callbacks into UserInformationViewModel: start calls onRequestStart
 * with the request string, success posts the raw result to resultLiveData, and failure posts an
 * ErrorData to errorLiveData. Only these three callbacks are overridden; the rest come from
 * HttpResponeListenerImpl.
 */
package app.setting.listener;

import com.lannelio.flame.ui.setting.UserInformationViewModel;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class UserInfoHttpListener extends HttpResponeListenerImpl<Object> {
    public final UserInformationViewModel viewModel;

    public UserInfoHttpListener(UserInformationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onStart(String str) {
        this.viewModel.onRequestStart(str);
    }

    @Override
    public final void onSuccess(String str, Object obj) {
        this.viewModel.resultLiveData.postValue(obj);
    }

    @Override
    public final void onFailure(String str, int i, Throwable th) {
        this.viewModel.errorLiveData.postValue(new ErrorData<>(i, th.getMessage(), str));
    }
}
