package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lannelio.wooui.views.BlissRefreshLayout

/**
 * A refreshable list page (layout fragment_prevalent: rv_popular inside srl_popular).
 * PrevalentFragment finds the views itself.
 */
class ListFragmentBinding(
    @JvmField val root: LinearLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val refreshLayout: BlissRefreshLayout
) : ViewBinding {

    override fun getRoot(): View = root
}
