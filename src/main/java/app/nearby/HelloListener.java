package app.nearby;

import com.lannelio.flame.ui.nearby.NearbyViewModel;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.response.HelloRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

/**
 * Result of saying hello to the nearby user at one list position. Both outcomes carry that
 * position back to the view model: helloLiveData gets the HelloRe with it, and errorLiveData an
 * ErrorData whose data is it.
 */
public final class HelloListener extends HttpResponeListenerImpl<HelloRe> {

    public final NearbyViewModel viewModel;
    public final int position;
    public Object item;

    public HelloListener(NearbyViewModel viewModel, int position) {
        this.viewModel = viewModel;
        this.position = position;
    }

    @Override
    public void onSuccess(String url, HelloRe helloRe) {
        HelloRe result = helloRe != null ? helloRe : new HelloRe();
        result.position = position;
        result.item = item;
        viewModel.helloLiveData.postValue(result);
    }

    @Override
    public void onFailure(String url, int code, Throwable error) {
        ErrorData<Integer> errorData = new ErrorData<>(code, error == null ? null : error.getMessage(), url);
        errorData.data = position;
        viewModel.errorLiveData.postValue(errorData);
    }
}
