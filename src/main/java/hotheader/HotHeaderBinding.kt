package hotheader

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/**
 * The draggable part of the floating call bubble: the bubble (ll_out_float_view) inside its
 * full-screen frame. FloatingWindowManager moves the bubble by its layout margins.
 */
class HotHeaderBinding(
    @JvmField val root: FrameLayout,
    @JvmField val container: LinearLayout
) : ViewBinding {

    override fun getRoot(): View = root
}
