/*
 * Callback for the create-order request. On success it posts a PromptBindPhoneEvent, copies the
 * requested dollar amount onto the response, publishes the response through createOrderData and
 * records the purchase with the click-source tracker. The start of the request is reported to the
 * view model, and a failure goes to postError.
 */
package app.vip.handlers;

import com.lannelio.flame.ui.vip.VipViewModel;
import com.lannelio.woodata.entities.response.CreateOrderRe;
import com.lannelio.woodata.event.PromptBindPhoneEvent;
import com.lannelio.woodata.http.callback.HttpResponeListener;

import analytics.AnalyticsHelper;
import eventbus.EventBusHolder;

public final class OrderCreatedListener implements HttpResponeListener {
    public final VipViewModel viewModel;
    public final String dollar;
    public final String goodsId;

    public OrderCreatedListener(VipViewModel viewModel, String dollar, String goodsId) {
        this.viewModel = viewModel;
        this.dollar = dollar;
        this.goodsId = goodsId;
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
        CreateOrderRe re = ((CreateOrderRe) o);
        EventBusHolder.bus().post(new PromptBindPhoneEvent());
        // The dollar value comes from the request, not the response. It is written before
        // postValue so that createOrderData observers receive it.
        re.dollar = dollar;
        viewModel.createOrderData.postValue(re);
        AnalyticsHelper.ClickSourceTracker.INSTANCE.trackPurchase(goodsId, dollar);
    }

    @Override
    public void onFailure(String url, int code, Throwable t) {
        viewModel.postError(code, t.getMessage(), url);
    }
}
