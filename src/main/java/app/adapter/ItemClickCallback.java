package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Item click on a list row, given the adapter and the row position. It can be handed to
 * {@link BaseQuickAdapter#setOnItemClickListener}.
 */
public interface ItemClickCallback extends com.chad.library.adapter.base.listener.OnItemClickListener {

    void onItemClicked(BaseQuickAdapter adapter, int position);

    @Override
    default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onItemClicked(adapter, position);
    }
}
