package app.prevalent;

import com.lannelio.flame.ui.prevalent.PrevalentViewModel;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.response.HelloRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import analytics.AnalyticsHelper;

/**
 * Result of saying hello to the user at one list position of the popular grid. Both outcomes
 * carry that position back to the view model: helloLiveData gets the HelloRe with it, and
 * errorLiveData an ErrorData (code 14 = recharge needed, 27 = already greeted) whose data is it.
 */
public final class SayHelloListener extends HttpResponeListenerImpl<HelloRe> {

    public final PrevalentViewModel viewModel;
    public final long userId;
    public final int position;
    public Object item;

    public SayHelloListener(PrevalentViewModel viewModel, long userId, int position) {
        this.viewModel = viewModel;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public void onSuccess(String url, HelloRe helloRe) {
        HelloRe result = helloRe != null ? helloRe : new HelloRe();
        result.position = position;
        result.item = item;
        AnalyticsHelper.Holder.INSTANCE.report(0L, userId, "say_hi");
        viewModel.helloLiveData.postValue(result);
    }

    @Override
    public void onFailure(String url, int code, Throwable error) {
        ErrorData<Integer> errorData = new ErrorData<>(code, error == null ? null : error.getMessage(), url);
        errorData.data = position;
        viewModel.errorLiveData.postValue(errorData);
    }
}
