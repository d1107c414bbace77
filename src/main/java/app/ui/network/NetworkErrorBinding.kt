package app.ui.network

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/**
 * The network-error block of the nearby list (llt_network). NearbyFragment passes the same
 * LinearLayout as root and as rootLayout.
 */
class NetworkErrorBinding(
    @JvmField val root: LinearLayout,
    @JvmField val rootLayout: LinearLayout
) : ViewBinding {

    override fun getRoot(): View = root
}
