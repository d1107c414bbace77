package dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R

/** A two-button hint dialog (layout hint_dialog): the message and the cancel / OK texts. */
class HintDialogBinding(
    @JvmField val root: LinearLayout,
    @JvmField val contentText: TextView,
    @JvmField val cancelText: TextView,
    @JvmField val okText: TextView
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): HintDialogBinding {
            val contentText = requireView(view, R.id.tv_content) as TextView
            val cancelText = requireView(view, R.id.tv_cancel) as TextView
            val okText = requireView(view, R.id.tv_ok) as TextView
            return HintDialogBinding(view as LinearLayout, contentText, cancelText, okText)
        }
    }
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
