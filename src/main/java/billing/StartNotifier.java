/*
 * Calls onStart on each PayListener in the manager's listener list, in list order; the list is
 * cast to ArrayList, so every entry must be a PayListener.
 */
package billing;

import java.util.ArrayList;

/**
 * 分发开始回调
 */
public final class StartNotifier implements Runnable {
    public final PaymentManager manager;

    public StartNotifier(PaymentManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        for (PaymentManager.PayListener listener : (ArrayList<PaymentManager.PayListener>) manager.listeners) {
            listener.onStart();
        }
    }
}
