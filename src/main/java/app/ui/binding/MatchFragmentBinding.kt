package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lannelio.wooui.views.MyGifView

/**
 * The match tab (layout fragment_match). MatchFragment finds the views itself. The filter popup
 * drops down from the filter icon, which is therefore also the anchor.
 */
class MatchFragmentBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val gifView: MyGifView,
    @JvmField val ivFilter: ImageView,
    @JvmField val ivStartMatchBg1: ImageView,
    @JvmField val ivStartMatchBg2: ImageView,
    @JvmField val llStartMatch: LinearLayout,
    @JvmField val tvPrice: TextView
) : ViewBinding {

    @JvmField
    val anchor: View = ivFilter

    override fun getRoot(): View = root
}
