package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.lannelio.flame.R

/**
 * The follow screen (layout activity_follow): one pager with a page per list. The pager is
 * reachable as viewPager and, for ClickDispatcher (through FollowBinding), as pager.
 */
class ActivityFollowBinding(
    @JvmField val root: LinearLayout,
    @JvmField val viewPager: ViewPager
) : ViewBinding {

    @JvmField
    val pager: ViewPager = viewPager

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): ActivityFollowBinding {
            val found: View? = ViewBindings.findChildViewById(view, R.id.viewPager)
            val viewPager = found as ViewPager?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewPager)}")
            return ActivityFollowBinding(view as LinearLayout, viewPager)
        }
    }
}
