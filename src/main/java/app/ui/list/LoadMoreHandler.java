package app.ui.list;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** Told when the user pulls the list to load more (for the chat, older messages). */
public interface LoadMoreHandler extends OnRefreshListener {

    void onLoadMore();

    /** A pull on the list's refresh layout loads more. */
    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        onLoadMore();
    }
}
