package binding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * An included block of a screen that is only shown or hidden as a whole. Callers read the
 * block as root, rootView or getRoot(); all are the included view.
 */
class IncludeBinding(
    @JvmField val root: View
) : ViewBinding {

    @JvmField
    val rootView: View = root

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): IncludeBinding = IncludeBinding(view)
    }
}
