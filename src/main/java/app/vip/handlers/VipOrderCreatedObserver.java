/*
 * When a create-order response is observed, starts payment in the activity's pay dialog with the
 * response's goods id and order id.
 */
package app.vip.handlers;

import androidx.lifecycle.Observer;

import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.woodata.entities.response.CreateOrderRe;

public final class VipOrderCreatedObserver implements Observer {
    public final VipActivity activity;

    public VipOrderCreatedObserver(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        CreateOrderRe resp = (CreateOrderRe) o;
        activity.payDialog.startPayment(resp.goodsId, resp.orderId);
    }
}
