package app.rate;

import android.view.View;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.rate.RateActivity;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import app.ui.binding.RateBinding;
import util.ToastUtil;

/**
 * Result of sending a rating: the loading view shown for the request goes away when it ends; a
 * sent rating closes the rate screen, a failure leaves it open with a network toast.
 */
public final class RateCallback extends HttpResponeListenerImpl<Object> {

    public final RateActivity activity;

    public RateCallback(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, Object result) {
        activity.finish();
    }

    @Override
    public void onFailure(String url, int code, Throwable error) {
        ToastUtil.show(R.string.network_is_not_available, 0);
    }

    @Override
    public void onFinished() {
        ((RateBinding) activity.binding).loadingView.setVisibility(View.GONE);
    }
}
