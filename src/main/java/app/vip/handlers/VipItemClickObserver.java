/*
 * Handles a tap on a goods item in VipActivity. Depending on the pay list, a tap either creates an
 * order through VipViewModel or opens the pay dialog's options. As an observer it receives a
 * String url, opens HtmlActivity on it and posts a StartCodaEvent; order responses for this
 * activity go to VipOrderCreatedObserver instead.
 */
package app.vip.handlers;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelio.flame.ui.vip.VipActivity;
import com.lannelio.flame.ui.vip.VipViewModel;
import com.lannelio.flame.ui.webview.HtmlActivity;
import com.lannelio.woodata.entities.response.GoodsRe;
import com.lannelio.woodata.event.StartCodaEvent;

import eventbus.EventBusHolder;
import app.listener.OnItemChildClickListener;

public final class VipItemClickObserver implements OnItemChildClickListener, Observer {
    public final VipActivity activity;

    public VipItemClickObserver(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, int position) {
        // The direct order path needs exactly one pay entry whose type matches googlepay ignoring
        // case, e.g. a single "GOOGLEPAY". A null list or a list with two entries opens the
        // dialog.
        if (activity.payList != null && activity.payList.size() == 1 && activity.payList.get(0).type.equalsIgnoreCase("googlepay")) {
            ((VipViewModel) activity.viewModel).createOrder(((GoodsRe) activity.goodsAdapter.getItem(position)).id, ((GoodsRe) activity.goodsAdapter.getItem(position)).dollar);
        } else {
            // The shown price is currencyType followed by price, e.g. "$" and "9.99" give "$9.99".
            // The item's id and dollar are passed on unchanged.
            activity.payDialog.showPayOptions(((GoodsRe) activity.goodsAdapter.getItem(position)).id, ((GoodsRe) activity.goodsAdapter.getItem(position)).currencyType + ((GoodsRe) activity.goodsAdapter.getItem(position)).price, ((GoodsRe) activity.goodsAdapter.getItem(position)).dollar);
        }
    }

    @Override
    public void onChanged(Object o) {
        String url = (String) o;
        HtmlActivity.start(activity.context, url);
        EventBusHolder.bus().post(new StartCodaEvent());
    }
}
