package com.lannelio.wooui.views

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * The app's pull-to-refresh / load-more layout (a SmartRefreshLayout) with one listener for both
 * gestures.
 */
class BlissRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    /**
     * Told when the list is pulled to refresh and when it is scrolled to load more; each screen
     * overrides the gestures it supports.
     */
    interface RefreshListener : OnRefreshLoadMoreListener {
        override fun onRefresh(refreshLayout: RefreshLayout) {}

        override fun onLoadMore(refreshLayout: RefreshLayout) {}
    }

    fun setRefreshListener(listener: RefreshListener) {
        setOnRefreshLoadMoreListener(listener)
    }

    /**
     * Ends the refresh animation.
     */
    fun stopRefreshing() {
        finishRefresh()
    }
}
