package base

import com.lannelio.wooui.viewmodel.ListViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Paged list fragment: pull-to-refresh reloads from page 1, load-more asks for the next page.
 * Each page arrives in onDataLoaded as the PageRe posted by the list view model.
 */
abstract class WooRefreshFragment<VM : ListViewModel<*, *>, B : Any> : WooBaseFragment<VM, B, Any?>(),
    OnRefreshListener, OnLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.pageReq.pageNum = 1
        viewModel.loadPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadPage()
    }
}
