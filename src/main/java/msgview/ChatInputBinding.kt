package msgview

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R

/**
 * The send-state views of a chat message row: the sending progress (msg_item_progress) and the
 * failed-send icon (msg_item_alert) that is tapped to resend.
 */
class ChatInputBinding(
    @JvmField val progressBar: ProgressBar,
    @JvmField val statusIcon: ImageView
) {

    companion object {
        @JvmStatic
        fun bind(view: View): ChatInputBinding {
            val progressBar = requireView(view, R.id.msg_item_progress) as ProgressBar
            val statusIcon = requireView(view, R.id.msg_item_alert) as ImageView
            return ChatInputBinding(progressBar, statusIcon)
        }
    }
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
