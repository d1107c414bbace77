package billing;

import com.lannelio.woodata.entities.response.GoogleRe;

import java.util.ArrayList;

/**
 * 分发成功回调
 */
public final class SuccessNotifier implements Runnable {
    public final PaymentManager manager;
    public final GoogleRe response;

    public SuccessNotifier(PaymentManager manager, GoogleRe response) {
        this.manager = manager;
        this.response = response;
    }

    @Override
    public final void run() {
        // Each listener in list order receives the same verified response; an empty list does
        // nothing.
        for (PaymentManager.PayListener listener : (ArrayList<PaymentManager.PayListener>) manager.listeners) {
            listener.onSuccess(response);
        }
    }
}
