/*
 * Turns an item click in IndexFragment into a VIP info request keyed by the fragment's toString.
 * The answer goes to ItemSelectCallback together with the clicked position.
 */
package com.lannelio.flame.ui.main;

import app.support.VipManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ItemClickHandler implements listener.OnItemClickListener {
    public final IndexFragment owner;

    public ItemClickHandler(IndexFragment indexFragment) {
        this.owner = indexFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, int i) {
        int i2 = IndexFragment.DEFAULT_PAGE;
        IndexFragment indexFragment = this.owner;
        // This throws NullPointerException if the handler was built with a null fragment, before
        // any request is made.
        indexFragment.getClass();
        VipManager.InstanceHolder.INSTANCE.requestVipInfo(indexFragment.toString(), new ItemSelectCallback(indexFragment, i));
    }
}
