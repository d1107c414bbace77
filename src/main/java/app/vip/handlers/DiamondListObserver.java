/*
 * Wraps the observed list in a new DiamondActivity.ItemAdapter, sets it on the binding's recycler
 * view in place of any earlier adapter, and then calls updateLoadState without changing a
 * load-state field.
 */
package app.vip.handlers;

import androidx.lifecycle.Observer;

import com.lannelio.flame.ui.vip.DiamondActivity;

import java.util.List;

import app.ui.binding.ActivityDiamondBinding;

public final class DiamondListObserver implements Observer {
    public final DiamondActivity activity;

    public DiamondListObserver(DiamondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List items = (List) o;
        ((ActivityDiamondBinding) activity.binding).recyclerView.setAdapter(new DiamondActivity.ItemAdapter(items, activity));
        activity.updateLoadState();
    }
}
