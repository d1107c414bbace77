package app.ui.binding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The included "network error, tap to retry" layout (layout_network). root, rootView and
 * networkLayout are the included view itself.
 */
class LayoutNetworkBinding(
    @JvmField val root: View
) : ViewBinding {

    @JvmField
    val rootView: View = root

    @JvmField
    val networkLayout: View = root

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutNetworkBinding = LayoutNetworkBinding(view)
    }
}
