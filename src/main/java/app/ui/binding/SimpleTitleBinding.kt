/*
 * Binds a layout whose LinearLayout root holds a required title TextView, and exposes both through
 * properties and getRoot.
 */
package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import res.ViewIds

class SimpleTitleBinding(
    val rootView: LinearLayout,
    val title: TextView,
    kind: Int
) {

    fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): SimpleTitleBinding {
            val title = ViewBindings.findChildViewById(view, ViewIds.tv_title) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIds.tv_title)}")

            val rootView = view as LinearLayout

            // The constructor accepts the third argument but does not store it.
            return SimpleTitleBinding(rootView, title, 3)
        }
    }
}
