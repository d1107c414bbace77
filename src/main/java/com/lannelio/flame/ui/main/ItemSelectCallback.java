/*
 * Receives the VIP lookup started by an item click and calls IndexFragment.onCountryItemClick with
 * the result and the stored position.
 */
package com.lannelio.flame.ui.main;

import app.support.VipManager;

public final class ItemSelectCallback implements VipManager.VipCallback {
    public final IndexFragment owner;
    public final int position;

    public ItemSelectCallback(IndexFragment indexFragment, int i) {
        this.owner = indexFragment;
        this.position = i;
    }

    @Override
    public final void onFailure() {
        int i = this.position;
        // A failed lookup still reaches onCountryItemClick, with 0 in place of the value from
        // onSuccess.
        IndexFragment.onCountryItemClick(this.owner, 0, i);
    }

    @Override
    public final void onSuccess(int i) {
        IndexFragment.onCountryItemClick(this.owner, i, this.position);
    }
}
