package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The video tab (layout fragment_video). VideoFragment finds the views itself. The root field
 * is named top.
 */
class VideoFragmentBinding(
    @JvmField val top: LinearLayout,
    @JvmField val srlRefresh: SmartRefreshLayout,
    @JvmField val tvTitleTop: TextView,
    @JvmField val vp2Video: ViewPager2
) : ViewBinding {

    override fun getRoot(): View = top
}
