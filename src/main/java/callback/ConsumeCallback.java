package callback;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

/**
 * Result of consuming a verified Google Play purchase; kind tells which flow asked (9: the
 * purchase-verify flow). The result is logged.
 */
public final class ConsumeCallback implements ConsumeResponseListener {
    public final int kind;

    public ConsumeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.i("ConsumeCallback", "consumed " + purchaseToken + " (" + kind + ")");
        } else {
            Log.w("ConsumeCallback", "consume failed " + billingResult.getResponseCode() + " "
                    + billingResult.getDebugMessage() + " (" + kind + ")");
        }
    }
}
