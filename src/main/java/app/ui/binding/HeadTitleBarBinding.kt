/*
 * Binds a title bar whose root is a RelativeLayout by finding four required child views, throwing
 * a NullPointerException that names the first missing resource. bind runs the lookups and the root
 * cast, then passes every view to the constructor, which keeps only the right icon and the root.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import res.ViewIds

class HeadTitleBarBinding(
    ivBack: ImageView,
    ivRight: ImageView,
    rootView: RelativeLayout,
    tvHeadTitle: TextView,
    tvRight: TextView
) {

    /**
     * Stored as a plain View, so callers must cast it to use ImageView methods; ivBack,
     * tvHeadTitle and tvRight are constructor parameters only and are never stored.
     */
    val ivRight: View = ivRight

    val rootView: View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): HeadTitleBarBinding {
            // Lookups run in order and stop at the first miss, so only one missing ID is reported
            // per call; a found view of another widget type throws ClassCastException instead.
            val ivBack = ViewBindings.findChildViewById(view, ViewIds.iv_back) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIds.iv_back)}")

            val ivRight = ViewBindings.findChildViewById(view, ViewIds.iv_right) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIds.iv_right)}")

            // The root is cast, not looked up; a root of another type throws ClassCastException
            // here, after both icon lookups have passed.
            val rootView = view as RelativeLayout

            val tvHeadTitle = ViewBindings.findChildViewById(view, ViewIds.tv_head_title) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIds.tv_head_title)}")

            val tvRight = ViewBindings.findChildViewById(view, ViewIds.tv_right) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIds.tv_right)}")

            return HeadTitleBarBinding(ivBack, ivRight, rootView, tvHeadTitle, tvRight)
        }
    }
}
