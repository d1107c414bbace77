package billing;

import com.android.billingclient.api.BillingClient;

import app.purchase.PurchaseCallback;

/**
 * The app's Play Billing connection: the client once it is connected (null before that, so no
 * product query or consume runs) and the in-app purchase screen's handler that receives the
 * product details of a query.
 */
public final class TouchBlockListener {

    public static BillingClient billingClient;

    public static PurchaseCallback callback;

    private TouchBlockListener() {
    }
}
