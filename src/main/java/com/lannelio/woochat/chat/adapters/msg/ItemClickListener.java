/*
 * Forwards a click on whatever view it is set on to the given holder's onItemClick method.
 */
package com.lannelio.woochat.chat.adapters.msg;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final BaseMsgViewHolder holder;
    public ItemClickListener(BaseMsgViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        this.holder.onItemClick();
    }
}
