package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.loading.HotHeaderBinding
import app.ui.network.NetworkErrorBinding

/**
 * The nearby list (layout fragment_nearby) with its loading, network-error and no-data states.
 * NearbyFragment finds the views itself.
 */
class FragmentNearbyBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val loading: HotHeaderBinding,
    @JvmField val network: NetworkErrorBinding,
    @JvmField val nodata: LinearLayout,
    @JvmField val rvNearby: RecyclerView
) : ViewBinding {

    override fun getRoot(): View = root
}
