package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The "ask for a gift" message (layout woo_im_msg_item_ask_for_gift): the title and the gifts.
 * The holder finds the views itself.
 */
class AskForGiftBinding(
    @JvmField val root: FrameLayout,
    @JvmField val rvAskGifts: RecyclerView,
    @JvmField val tvAskForTitle: TextView
) : ViewBinding {

    override fun getRoot(): View = root
}
