package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The in-app message toast (layout_toast_notification). MessageToastTarget finds the views itself
 * and passes them in. The click and removal tasks read the root through root().
 */
class ToastNotificationBinding(
    @JvmField val root: LinearLayout,
    @JvmField val ivHead: ImageView,
    @JvmField val llContent: LinearLayout,
    @JvmField val tvNickname: TextView,
    @JvmField val tvNotifyContent: TextView
) : ViewBinding {

    fun root(): LinearLayout = root

    override fun getRoot(): View = root
}
