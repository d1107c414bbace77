/*
 * Callback for the VIP goods list request. It reports the start to the view model, posts the list
 * to vipListData on success, and on failure posts ErrorData holding the code, the throwable's
 * message and the url to vipListError.
 */
package app.vip.handlers;

import com.lannelio.flame.ui.vip.VipViewModel;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.http.callback.HttpResponeListener;

import java.util.List;

public final class VipListErrorListener implements HttpResponeListener {
    public final VipViewModel viewModel;

    public VipListErrorListener(VipViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onStart(String url) {
        viewModel.onRequestStart(url);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String url, Object o) {
        List list = (List) o;
        viewModel.vipListData.postValue(list);
    }

    @Override
    public void onFailure(String url, int code, Throwable t) {
        viewModel.vipListError.postValue(new ErrorData<>(code, t.getMessage(), url));
    }
}
