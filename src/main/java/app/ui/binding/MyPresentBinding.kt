package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.lannelio.flame.R

/**
 * The gifts screen (layout activity_my_present): a pager of received and sent gifts. The pager is
 * read as pager by ClickDispatcher and as viewPager by ViewClickListener.
 */
class MyPresentBinding(
    @JvmField val root: LinearLayout,
    @JvmField val viewPager: ViewPager
) : ViewBinding {

    @JvmField
    val pager: ViewPager = viewPager

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): MyPresentBinding {
            val found: View? = ViewBindings.findChildViewById(view, R.id.viewPager)
            val viewPager = found as ViewPager?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.viewPager)}")
            return MyPresentBinding(view as LinearLayout, viewPager)
        }
    }
}
