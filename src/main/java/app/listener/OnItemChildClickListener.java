package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Click on a child view of a list row, given the adapter and the row position. It can be handed to
 * {@link BaseQuickAdapter#setOnItemChildClickListener}: the clicked view is not passed on.
 */
public interface OnItemChildClickListener extends com.chad.library.adapter.base.listener.OnItemChildClickListener {

    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, int position);

    @Override
    default void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onItemChildClick(adapter, position);
    }
}
