/*
 * Handles the server's answer when a Google Play purchase is checked. A result of 1 consumes the
 * purchase on the shared billing client, shows a success toast and posts a SuccessNotifier to the
 * manager's handler; a failed request shows a toast with the error id. Other results, and the
 * start and finish events, do nothing.
 */
package billing;

import com.android.billingclient.api.Purchase;
import com.lannelio.flame.R;
import com.lannelio.flame.app.WooApplication;
import com.lannelio.woodata.entities.response.GoogleRe;
import com.lannelio.woodata.http.callback.HttpResponeListener;

import callback.ConsumeCallback;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;

import util.ToastUtil;

import org.json.JSONObject;

/**
 * 验证订单结果回调接口
 */
public final class PurchaseVerifyListener implements HttpResponeListener {

    /**
     * 订单信息
     */
    public final Purchase purchase;

    public final PaymentManager manager;

    public PurchaseVerifyListener(PaymentManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public final void onSuccess(String url, Object object) {
        GoogleRe response = (GoogleRe) object;
        // The null check comes first so the boxed result is never unboxed when null; any value
        // other than 1 is ignored, with no toast and no listener call.
        if (response.result != null && response.result == 1) {
            // 消耗已验证的订单
            if (TouchBlockListener.billingClient != null) {
                String token = purchase.getPurchaseToken();
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();
                BillingClient billingClient = TouchBlockListener.billingClient;
                ConsumeCallback consumeCallback = new ConsumeCallback(9);
                billingClient.consumeAsync(consumeParams, consumeCallback);
            }
            ToastUtil.show(R.string.google_pay_success,
                    0);
            // Posted through the manager's handler, so the listeners run on that handler's thread
            // instead of the one delivering this network callback.
            manager.handler.post(new SuccessNotifier(manager, response));
        }
    }

    /**
     * 支付失败
     */
    @Override
    public final void onFailure(String url, int errorId, Throwable throwable) {
        // The error id follows a colon, so an errorId of 500 shows the failure text followed by
        // ":500".
        ToastUtil.showText(WooApplication.instance.
                getApplicationContext().getString(R.string.google_pay_failed) + ":" + errorId);
    }

    /**
     * 开始请求
     */
    @Override
    public final void onStart(String url) {

    }

    /**
     * 结束请求
     */
    @Override
    public final void onFinished() {
    }
}
