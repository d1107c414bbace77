/*
 * Callback for the version-two create-order request. On success it posts a PromptBindPhoneEvent,
 * writes the request's dollar, goodsId and openWith onto the response, publishes it through
 * createOrderV2Data and then tracks the purchase. A failure goes to postError.
 */
package app.vip.handlers;

import com.lannelio.flame.ui.vip.VipViewModel;
import com.lannelio.woodata.entities.response.CreateOrderV2Re;
import com.lannelio.woodata.event.PromptBindPhoneEvent;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

import analytics.AnalyticsHelper;
import eventbus.EventBusHolder;

/**
 * onFinished is not overridden here, so the behaviour inherited from HttpResponeListenerImpl
 * applies.
 */
public final class OrderCreatedV2Listener extends HttpResponeListenerImpl {
    public final VipViewModel viewModel;
    public final String dollar;
    public final String goodsId;
    public final int openWith;

    public OrderCreatedV2Listener(VipViewModel viewModel, String dollar, String goodsId, int openWith) {
        this.viewModel = viewModel;
        this.dollar = dollar;
        this.goodsId = goodsId;
        this.openWith = openWith;
    }

    @Override
    public void onStart(String url) {
        viewModel.onRequestStart(url);
    }

    @Override
    public void onSuccess(String url, Object o) {
        CreateOrderV2Re re = ((CreateOrderV2Re) o);
        EventBusHolder.bus().post(new PromptBindPhoneEvent());
        re.dollar = dollar;
        // All three request values are set before postValue, so observers never receive the
        // response without them.
        re.goodsId = goodsId;
        re.openWith = openWith;
        viewModel.createOrderV2Data.postValue(re);
        AnalyticsHelper.ClickSourceTracker.INSTANCE.trackPurchase(goodsId, dollar);
    }

    @Override
    public void onFailure(String url, int code, Throwable t) {
        viewModel.postError(code, t.getMessage(), url);
    }
}
