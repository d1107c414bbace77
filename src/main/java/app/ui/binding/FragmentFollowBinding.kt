package app.ui.binding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The follow / fans list (layout fragment_follow). FollowFragment finds the views itself. The
 * Java callbacks read the loading, error and list parts as loadingLayout, errorLayout and
 * listContent; these are the same objects as llLoad, llNetwork and llContent.
 */
class FragmentFollowBinding(
    @JvmField val root: LinearLayout,
    @JvmField val etSearch: EditText,
    @JvmField val llContent: LinearLayout,
    @JvmField val llLoad: LayoutLoadBinding,
    @JvmField val llNetwork: LayoutNetworkBinding,
    @JvmField val llSearch: LinearLayout,
    @JvmField val rvFollow: RecyclerView
) : ViewBinding {

    @JvmField
    val loadingLayout: LayoutLoadBinding = llLoad

    @JvmField
    val errorLayout: LayoutNetworkBinding = llNetwork

    @JvmField
    val listContent: LinearLayout = llContent

    override fun getRoot(): View = root
}
