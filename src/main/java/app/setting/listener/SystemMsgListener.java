/*
 * Feeds system message request callbacks into SystemMsgViewModel: start posts the start string
 * wrapped in UrlData, success posts the data taken from the SystemMsgRe response, and failure
 * posts an ErrorData holding the code, the string and the exception message.
 */
package app.setting.listener;

import com.lannelio.flame.ui.setting.SystemMsgViewModel;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.entities.response.SystemMsgRe;
import com.lannelio.woodata.http.callback.HttpResponeListener;

public final class SystemMsgListener implements HttpResponeListener {
    public final SystemMsgViewModel viewModel;

    public SystemMsgListener(SystemMsgViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onStart(String str) {
        this.viewModel.urlData.postValue(new UrlData(str));
    }

    /**
     * Completion posts nothing; only success or failure changes the view model.
     */
    @Override
    public final void onFinished() {
    }

    @Override
    public final void onSuccess(String str, Object obj) {
        this.viewModel.data.postValue(((SystemMsgRe) obj).getData());
    }

    @Override
    public final void onFailure(String str, int i, Throwable th) {
        this.viewModel.errorData.postValue(new ErrorData(i, str, th.getMessage()));
    }
}
