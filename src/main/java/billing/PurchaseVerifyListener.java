package billing;

import com.android.billingclient.api.Purchase;
import com.lannelio.flame.R;
import com.lannelio.flame.app.WooApplication;
import com.lannelio.woodata.entities.response.GoogleRe;
import com.lannelio.woodata.http.callback.HttpResponeListener;

import callback.ConsumeCallback;
import f2.n_2;
import f2.q_2;

import toast.ToastUtil;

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
        // Only a result of exactly 1 counts as verified; null or any other value does nothing: no
        // consume, no toast, no listener call.
        GoogleRe response = (GoogleRe) object;
        if (response.result != null && response.result == 1) {
            // 消耗已验证的订单
            if (TouchBlockListener.billingClient != null) {
                JSONObject json = purchase.c;
                // Reads "token" first and falls back to "purchaseToken" when it is absent.
                String token = json.optString("token", json.optString("purchaseToken"));
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                f2.g_2 consumeParams = new f2.g_2();
                consumeParams.a = token;
                f2.c_2 billingClient = TouchBlockListener.billingClient;
                ConsumeCallback consumeCallback = new ConsumeCallback(9);
                if (billingClient.a() && billingClient.f(new n_2(billingClient, consumeParams, consumeCallback, 3), 30000L,
                        new q_2(1, consumeCallback, consumeParams), billingClient.c()) == null) {
                    billingClient.e();
                }
            }
            ToastUtil.show(R.string.google_pay_success,
                    0);
            // Listeners are notified through the manager's handler after the toast, even when
            // consumption was skipped because there is no billing client.
            manager.handler.post(new SuccessNotifier(manager, response));
        }
    }

    /**
     * 支付失败
     */
    @Override
    public final void onFailure(String url, int errorId, Throwable throwable) {
        // The error id is appended after a colon so the toast shows which failure occurred.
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
