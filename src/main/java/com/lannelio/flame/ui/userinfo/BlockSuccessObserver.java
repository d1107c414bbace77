/*
 * Reacts to any value and ignores its contents: it hides the activity's loading view, broadcasts a
 * BlockEvent carrying the activity's userId, toasts the block-success text and closes the
 * activity. The event is posted before finish, so subscribers hear of the block while the activity
 * still exists.
 */
package com.lannelio.flame.ui.userinfo;

import com.lannelio.flame.R;
import com.lannelio.woodata.event.BlockEvent;

import eventbus.EventBusHolder;
import util.ToastUtil;

public final class BlockSuccessObserver implements androidx.lifecycle.Observer<Object> {
    public final ItInfoActivity activity;

    public BlockSuccessObserver(ItInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(Object o) {
        activity.hideLoading();
        EventBusHolder.getDefault().post(new BlockEvent(activity.userId));
        ToastUtil.show(R.string.block_success,0);
        activity.finish();
    }
}
