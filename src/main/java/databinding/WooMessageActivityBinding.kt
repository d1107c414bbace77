package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The chat screen shell (layout woo_message_activity): the title bar with back, flag, nickname,
 * typing state and menu, the transaction reminder, and the container of the message fragment.
 * P2PMessageActivity finds the views itself.
 */
class WooMessageActivityBinding(
    @JvmField val root: FrameLayout,
    @JvmField val ivBack: ImageView,
    @JvmField val ivFlag: ImageView,
    @JvmField val ivMoreChat: ImageView,
    @JvmField val llTitle: LinearLayout,
    @JvmField val msgFgContainer: LinearLayout,
    @JvmField val tvNickname: TextView,
    @JvmField val tvTransactionReminder: TextView,
    @JvmField val tvTyping: TextView
) : ViewBinding {

    override fun getRoot(): View = root
}
