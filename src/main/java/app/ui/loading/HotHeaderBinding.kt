package app.ui.loading

import android.view.View
import androidx.viewbinding.ViewBinding
import k1.a_2

/** The included loading block of the nearby list (llt_loading); only its root is driven. */
class HotHeaderBinding(
    @JvmField val root: View
) : a_2, ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): HotHeaderBinding = HotHeaderBinding(view)
    }
}
