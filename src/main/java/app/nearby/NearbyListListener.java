package app.nearby;

import com.lannelio.flame.ui.nearby.NearbyViewModel;
import com.lannelio.woodata.entities.NearbyBean;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import java.util.List;

/**
 * Result of loading the nearby users: the list goes to the view model's data (the fragment shows
 * it, or the no-data view when empty), a failure to its errors (the fragment shows the
 * network-error view).
 */
public final class NearbyListListener extends HttpResponeListenerImpl<List<NearbyBean>> {

    public final NearbyViewModel viewModel;

    public NearbyListListener(NearbyViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onStart(String url) {
        viewModel.onRequestStart(url);
    }

    @Override
    public void onSuccess(String url, List<NearbyBean> list) {
        viewModel.data.postValue(list);
    }

    @Override
    public void onFailure(String url, int code, Throwable error) {
        viewModel.postError(code, error == null ? null : error.getMessage(), url);
    }
}
