/*
 * Shows a newly observed VIP goods list by building a VipActivity.ItemAdapter for it, setting that
 * adapter on the binding's recycler view and then refreshing the load state.
 */
package app.vip.handlers;

import androidx.lifecycle.Observer;

import com.lannelio.flame.ui.vip.VipActivity;
import app.ui.binding.ActivityVipBinding;

import java.util.List;

public final class VipListObserver implements Observer {
    public final VipActivity activity;

    public VipListObserver(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List items = (List) o;
        // 1 is written before updateLoadState so the refresh sees the success state; the error
        // observers write 2 instead.
        activity.goodsLoadState = 1;
        ((ActivityVipBinding) activity.binding).recyclerView.setAdapter(new VipActivity.ItemAdapter(items, activity));
        activity.updateLoadState();
    }
}
