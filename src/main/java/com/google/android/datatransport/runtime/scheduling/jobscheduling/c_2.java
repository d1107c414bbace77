package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannelio.woochat.chat.fragment.GiftPanel;

import java.util.List;
import java.util.Map;

import app.chat.input.GiftTabSelectListener;
import app.gift.GiftAdapter;
import cn.bingoogolapple.bgabanner.BGABanner;
import io.reactivex.functions.Consumer;
import listeners.MessageCallback;

/**
 * Small app callbacks, picked by kind; first and second mean what each kind needs:
 * <ul>
 * <li>6: the result of a permission request (PermissionHelper): first the activity that asked,
 * second the MessageCallback told whether everything was granted;</li>
 * <li>9: fills a page of the chat's gift banner (GiftPanel): first the GiftPanel, second a map of
 * page position to that page's GiftAdapter, so a tap can clear the selection on every page.</li>
 * </ul>
 */
public final class c_2 implements Consumer<Boolean>, BGABanner.Adapter<View, Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public c_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Kind 6. */
    @Override
    public void accept(Boolean granted) {
        ((MessageCallback) second).onPermissionResult(granted != null && granted);
    }

    /** Kind 9: the page view is a RecyclerView (layout_gift_page) and the model its gifts. */
    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        GiftPanel panel = (GiftPanel) first;
        Map<Object, Object> adapters = (Map<Object, Object>) second;
        RecyclerView recyclerView = (RecyclerView) itemView;
        GiftAdapter adapter = new GiftAdapter();
        adapters.put(position, adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
        recyclerView.setAdapter(adapter);
        adapter.setList((List) model);
        adapter.setOnItemClickListener(new GiftTabSelectListener(panel, adapters));
    }
}
