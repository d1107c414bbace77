package app.ui.loading

import android.view.View
import androidx.viewbinding.ViewBinding

/** The included loading block of the nearby list (llt_loading); only its root is driven. */
class HotHeaderBinding(
    @JvmField val root: View
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): HotHeaderBinding = HotHeaderBinding(view)
    }
}
