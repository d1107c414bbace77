package header

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.HotHeadBinding

/**
 * The header of the popular list (layout header_hot): the greeting block (ll_head_hot, bound
 * with HotHeadBinding) and the horizontal list of hot users (recyclerView_hot).
 * PrevalentFragment finds the views itself; kind is not kept.
 */
class HotHeaderBinding(
    @JvmField val root: LinearLayout,
    @JvmField val headBinding: HotHeadBinding,
    @JvmField val recyclerView: RecyclerView,
    kind: Int
) : ViewBinding {

    override fun getRoot(): View = root
}
