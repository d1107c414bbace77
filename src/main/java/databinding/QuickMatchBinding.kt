package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The quick match bubble (layout layout_quick_match, inflated into QuickMatchView, which is the
 * root): three avatar slots with their positions, the scrolling avatar list and a touch guard.
 * QuickMatchView finds the views itself.
 */
class QuickMatchBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val flHead: FrameLayout,
    @JvmField val flHead1: FrameLayout,
    @JvmField val flHead2: FrameLayout,
    @JvmField val flNoTouch: FrameLayout,
    @JvmField val ivHead: ImageView,
    @JvmField val ivHead1: ImageView,
    @JvmField val ivHead2: ImageView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val tvPos: TextView,
    @JvmField val tvPos1: TextView,
    @JvmField val tvPos2: TextView
) : ViewBinding {

    override fun getRoot(): View = root
}
