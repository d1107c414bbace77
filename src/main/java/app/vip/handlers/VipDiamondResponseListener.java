/*
 * Callback for the diamond request. It reports the start to the view model and posts a DiamondRe
 * to diamondData on success. On failure it posts ErrorData with the code, the throwable's message
 * and the url to diamondError instead of calling postError, so the error reaches only that field's
 * observers.
 */
package app.vip.handlers;

import com.lannelio.flame.ui.vip.VipViewModel;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.response.DiamondRe;
import com.lannelio.woodata.http.callback.HttpResponeListener;

public final class VipDiamondResponseListener implements HttpResponeListener {
    public final VipViewModel viewModel;

    public VipDiamondResponseListener(VipViewModel viewModel) {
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
        DiamondRe re = ((DiamondRe) o);
        viewModel.diamondData.postValue(re);
    }

    @Override
    public void onFailure(String url, int code, Throwable t) {
        viewModel.diamondError.postValue(new ErrorData<>(code, t.getMessage(), url));
    }
}
