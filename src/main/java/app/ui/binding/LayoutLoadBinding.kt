package app.ui.binding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The included loading layout (layout_load). The whole included view is the progress
 * indicator, so container, root and progressView are the same view.
 */
class LayoutLoadBinding(
    @JvmField val container: View
) : ViewBinding {

    @JvmField
    val root: View = container

    @JvmField
    val progressView: View = container

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutLoadBinding = LayoutLoadBinding(view)
    }
}
