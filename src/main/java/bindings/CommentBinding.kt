package bindings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The "rate the app" dialog (layout dialog_comment_app): the cancel icon, the star list and the
 * confirm text. CommentAppDialog finds the views itself; kind tells which root view it returns.
 */
class CommentBinding(
    @JvmField val root: LinearLayout,
    @JvmField val cancelView: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val sureView: TextView,
    @JvmField val kind: Int
) : ViewBinding {

    override fun getRoot(): View = root
}
