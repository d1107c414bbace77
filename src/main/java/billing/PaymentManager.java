package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.lannelio.woodata.entities.response.GoogleRe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.http.RequestHelper;

/**
 * Google Play purchases of the app: screens that show a purchase add a {@link PayListener}; the
 * start of a purchase and each purchase the backend verified are reported to them on the main
 * thread. Play tells the purchases it made to onPurchasesUpdated; each bought one is sent to the
 * backend with the order it was started for (PurchaseVerifyListener takes the answer).
 */
public final class PaymentManager implements PurchasesUpdatedListener, BillingClientStateListener {

    /** The backend's check of a Play purchase; no path for it appears elsewhere in the app, so it is named here. */
    public static final String VERIFY_PATH = "/vip/verifyGooglePay";

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ArrayList<PayListener> listeners = new ArrayList<>();

    /** The client being connected; TouchBlockListener.billingClient once Play answered OK. */
    public BillingClient client;

    /** The backend order of the purchase started last (PayDialog.startPayment). */
    public String orderId;

    /** Connects to Play Billing unless a client is connecting or connected already. */
    public void connect(Context context) {
        if (client != null) {
            return;
        }
        client = BillingClient.newBuilder(context.getApplicationContext()).setListener(this)
                .enablePendingPurchases().build();
        client.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            TouchBlockListener.billingClient = client;
        } else {
            // Play is not there (no store on the device): no purchase can start; the next
            // store screen tries again.
            client = null;
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        TouchBlockListener.billingClient = null;
        client = null;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed flow leaves the order unpaid.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            handler.post(new StartNotifier(this));
            HashMap<String, String> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("productId", purchase.getProducts().get(0));
            params.put("purchaseToken", purchase.getPurchaseToken());
            params.put("signature", purchase.getSignature());
            RequestHelper.request(VERIFY_PATH, params, GoogleRe.class, new PurchaseVerifyListener(this, purchase));
        }
    }

    /** Told when a purchase starts and when the backend has verified one. */
    public interface PayListener {

        void onStart();

        void onSuccess(GoogleRe response);
    }

    public static final class InstanceHolder {
        public static final PaymentManager INSTANCE = new PaymentManager();
    }
}
