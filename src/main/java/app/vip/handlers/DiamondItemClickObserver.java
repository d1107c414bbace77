/*
 * Handles a tap on a goods item in DiamondActivity and the order that follows from it. Depending
 * on the pay list, a tap either creates an order at once through VipViewModel or opens the pay
 * dialog's options. When an order response is observed, onChanged starts payment in the pay dialog
 * with the response's goods and order ids.
 */
package app.vip.handlers;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelio.flame.ui.vip.DiamondActivity;
import com.lannelio.flame.ui.vip.VipViewModel;
import com.lannelio.woodata.entities.response.CreateOrderRe;
import com.lannelio.woodata.entities.response.GoodsRe;

import app.listener.OnItemChildClickListener;

public final class DiamondItemClickObserver implements OnItemChildClickListener, Observer {
    public final DiamondActivity activity;

    public DiamondItemClickObserver(DiamondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, int position) {
        // An order is created directly only when the pay list holds exactly one entry whose type
        // matches googlepay in any case, e.g. a single "GooglePay". A null list or a longer list
        // goes to the dialog.
        if (activity.payList != null && activity.payList.size() == 1 && activity.payList.get(0).type.equalsIgnoreCase("googlepay")) {
            ((VipViewModel) activity.viewModel).createOrder(((GoodsRe) activity.goodsAdapter.getItem(position)).id, ((GoodsRe) activity.goodsAdapter.getItem(position)).dollar);
        } else {
            // The display price joins currencyType and price as strings, so "$" and "4.99" give
            // "$4.99". The dollar amount is passed on separately.
            activity.payDialog.showPayOptions(((GoodsRe) activity.goodsAdapter.getItem(position)).id, ((GoodsRe) activity.goodsAdapter.getItem(position)).currencyType + ((GoodsRe) activity.goodsAdapter.getItem(position)).price, ((GoodsRe) activity.goodsAdapter.getItem(position)).dollar);
        }
    }

    @Override
    public void onChanged(Object o) {
        CreateOrderRe resp = (CreateOrderRe) o;
        activity.payDialog.startPayment(resp.goodsId, resp.orderId);
    }
}
