/*
 * Posts a successful BackInterceptRe to the view model's backInterceptData, where the
 * retaining-words observers consume that type. Start, finish and failure are ignored, so a failed
 * request posts nothing.
 */
package app.vip.handlers;

import com.lannelio.flame.ui.vip.VipViewModel;
import com.lannelio.woodata.entities.response.BackInterceptRe;
import com.lannelio.woodata.http.callback.HttpResponeListener;

public final class VipBackInterceptListener implements HttpResponeListener {
    public final VipViewModel viewModel;

    public VipBackInterceptListener(VipViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String url, Object o) {
        BackInterceptRe re = ((BackInterceptRe) o);
        viewModel.backInterceptData.postValue(re);
    }

    @Override
    public void onFailure(String url, int code, Throwable t) {
    }
}
