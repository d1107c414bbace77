/* Stand-in for the payment gateway SDK's PaytmAssist (Paytm-like AppInvoke SDK, not served here):
   the one assist instance of the running transaction, holding the bank the gateway reported for it. */
package easypay.appinvoke.manager;

public final class PaytmAssist {

    private static final PaytmAssist INSTANCE = new PaytmAssist();

    /** The bank of the current transaction, as the gateway's page reported it; null before that. */
    public volatile String txnBank;

    public static PaytmAssist getAssistInstance() {
        return INSTANCE;
    }

    /** (Sic: the SDK's own spelling.) */
    public String geTxnBank() {
        return txnBank;
    }
}
