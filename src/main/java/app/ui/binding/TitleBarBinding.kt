/*
 * Binds a LinearLayout title bar and its required title TextView; bind puts the same root object
 * in both rootView and container.
 */
package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import res.ViewIds

class TitleBarBinding(
    val rootView: LinearLayout,
    val container: LinearLayout,
    val title: TextView
) {

    /**
     * Takes the same values with title and container in swapped order and forwards them to the
     * primary constructor.
     */
    constructor(rootView: LinearLayout, title: TextView, container: LinearLayout) : this(rootView, container, title)

    companion object {
        @JvmStatic
        fun bind(view: View): TitleBarBinding {
            val container = view as LinearLayout

            val title = ViewBindings.findChildViewById(view, ViewIds.tv_title) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIds.tv_title)}")

            // The root fills both the first and the second parameter, so rootView and container
            // are identical.
            return TitleBarBinding(container, container, title)
        }
    }
}
