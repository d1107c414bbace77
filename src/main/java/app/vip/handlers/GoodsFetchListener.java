/*
 * First step of a two-request chain. When the goods response arrives, it requests the pay type
 * list and hands the goods to a PayListResponseListener, which posts both together to the view
 * model. The start of the goods request is reported through onRequestStart. A failure goes to
 * postError with the code, the throwable's message and the url.
 */
package app.vip.handlers;

import com.lannelio.flame.ui.vip.VipViewModel;
import com.lannelio.woodata.entities.response.GoodReV2;
import com.lannelio.woodata.entities.response.PayListRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import app.http.ApiClient;
import app.http.RequestHelper;

public final class GoodsFetchListener extends HttpResponeListenerImpl {
    public final VipViewModel viewModel;

    public GoodsFetchListener(VipViewModel viewModel) {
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
        GoodReV2 reV2 = (GoodReV2) o;
        viewModel.getClass();
        ApiClient apiClient = ApiClient.InstanceHolder.instance;
        // The pay list request carries an empty parameter object. The goods response travels with
        // the listener rather than with the request.
        Object params = new Object();
        PayListResponseListener listener = new PayListResponseListener(viewModel, reV2);
        apiClient.http.getClass();
        // the pay type list is fetched once the goods are known
        RequestHelper.request("/x3L6n_NEc4iuPsPGQilT1g==/6t4euKLvI_dyAp8lMA0Gxg==", params, PayListRe.class, listener);
    }

    @Override
    public void onFailure(String url, int code, Throwable t) {
        viewModel.postError(code, t.getMessage(), url);
    }
}
