/*
 * Item click handler for one tab's gift grid. It keeps a single selection across all tabs and
 * records the clicked gift on the panel for sending.
 */
package app.chat.input;

import listener.OnItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelio.woochat.chat.fragment.GiftPanel;
import com.lannelio.woodata.entities.response.GiftRe;

import app.gift.GiftAdapter;

import java.util.Map;

public final class GiftTabSelectListener implements OnItemClickListener {
    public final GiftPanel panel;
    public final Map tabs;

    public GiftTabSelectListener(GiftPanel giftPanel, Map map) {
        this.panel = giftPanel;
        this.tabs = map;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, int i2) {
        // Every tab's adapter is cleared first, the clicked one included, so a gift picked under
        // another tab loses its highlight.
        for (Object entry : tabs.entrySet()) {
            ((GiftAdapter) ((Map.Entry) entry).getValue()).selectedPosition = -1;
            ((GiftAdapter) ((Map.Entry) entry).getValue()).notifyDataSetChanged();
        }
        ((GiftAdapter) baseQuickAdapter).selectedPosition = i2;
        baseQuickAdapter.notifyDataSetChanged();
        // SendGiftClickListener sends whatever gift is stored here.
        panel.giftRe = (GiftRe) ((GiftAdapter) baseQuickAdapter).getItem(i2);
    }
}
