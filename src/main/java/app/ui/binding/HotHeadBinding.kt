/*
 * Binds a header layout with a LinearLayout root by finding its head image, speech image and name
 * text, and throws a NullPointerException naming the first missing resource. Every field is typed
 * Any?, so callers must cast each one before use. bind hands the views to the untyped constructor,
 * because its view argument is declared as View.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R

class HotHeadBinding {

    val rootView: Any?
    val headImage: Any?
    val sayImage: Any?
    val container: Any?
    val nameText: Any?

    constructor(rootView: Any?, headImage: Any?, sayImage: Any?, nameText: Any?, container: Any?) {
        this.rootView = rootView
        this.headImage = headImage
        this.sayImage = sayImage
        this.nameText = nameText
        this.container = container
    }

    /**
     * Typed overload; bind's call does not match it, because a View argument cannot satisfy the
     * LinearLayout parameter, so Kotlin picks the Any? constructor.
     */
    constructor(
        rootView: LinearLayout,
        headImage: ImageView,
        sayImage: ImageView,
        container: LinearLayout,
        nameText: TextView
    ) {
        this.rootView = rootView
        this.headImage = headImage
        this.sayImage = sayImage
        this.container = container
        this.nameText = nameText
    }

    companion object {
        @JvmStatic
        fun bind(view: View): HotHeadBinding {
            // Each lookup searches below view, not view itself; a match of the wrong widget type
            // throws ClassCastException before the null check.
            val headImage = ViewBindings.findChildViewById(view, R.id.iv_hot_head_head) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_hot_head_head)}")

            val sayImage = ViewBindings.findChildViewById(view, R.id.iv_hot_say) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_hot_say)}")

            // The root is used as the container; the cast throws ClassCastException if the root is
            // not a LinearLayout, and it runs only after both image lookups succeed.
            val container = view as LinearLayout

            val nameText = ViewBindings.findChildViewById(view, R.id.tv_hot_head_name) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_hot_head_name)}")

            return HotHeadBinding(view, headImage, sayImage, container, nameText)
        }
    }
}
