package billing;

import com.lannelio.woodata.entities.response.GoogleRe;
import com.lannelio.woodata.event.PayFinishEvent;

import java.util.ArrayList;

import eventbus.EventBusHolder;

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
        // Each listener in list order receives the same verified response; then the whole app
        // hears that a payment ended (PayFinishEvent).
        for (PaymentManager.PayListener listener : (ArrayList<PaymentManager.PayListener>) manager.listeners) {
            listener.onSuccess(response);
        }
        EventBusHolder.bus().post(new PayFinishEvent());
    }
}
