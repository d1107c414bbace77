package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import cn.bingoogolapple.bgabanner.BGABanner
import com.lannelio.flame.R

/**
 * The gift panel (layout_gift, included in the chat and profile screens) as GiftPanel drives
 * it: the gift pages, the page dots, the recharge row with the diamond balance and the send
 * button. The callbacks read the balance as balanceText and the send button as sendButton; the
 * input controller checks whether the panel is open through giftLayout, and the profile screen
 * shows and hides it through rootLayout; both are the panel itself.
 */
class ModuleRechargeLayoutBinding(
    @JvmField val root: LinearLayout,
    @JvmField val banner: BGABanner,
    @JvmField val bannerRv: RecyclerView,
    @JvmField val rechargeLayout: LinearLayout,
    @JvmField val diamondsNum: TextView,
    @JvmField val sendGift: TextView
) : ViewBinding {

    @JvmField
    val balanceText: TextView = diamondsNum

    @JvmField
    val sendButton: View = sendGift

    @JvmField
    val giftLayout: LinearLayout = root

    @JvmField
    val rootLayout: LinearLayout = root

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): ModuleRechargeLayoutBinding {
            // The first missing ID throws NullPointerException naming that resource.
            val banner = requireView(view, R.id.banner) as BGABanner
            val bannerRv = requireView(view, R.id.banner_rv) as RecyclerView
            val rechargeLayout = requireView(view, R.id.ll_recharge) as LinearLayout
            val diamondsNum = requireView(view, R.id.tv_diamonds_num) as TextView
            val sendGift = requireView(view, R.id.tv_send_gift) as TextView
            return ModuleRechargeLayoutBinding(view as LinearLayout, banner, bannerRv, rechargeLayout, diamondsNum, sendGift)
        }
    }
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
