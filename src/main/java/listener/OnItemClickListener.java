package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Item click on a list row, given the adapter and the row position. It can be handed to
 * {@link BaseQuickAdapter#setOnItemClickListener}: the clicked view is not passed on.
 */
public interface OnItemClickListener extends com.chad.library.adapter.base.listener.OnItemClickListener {

    void onItemClick(BaseQuickAdapter<?, ?> adapter, int position);

    @Override
    default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onItemClick(adapter, position);
    }
}
