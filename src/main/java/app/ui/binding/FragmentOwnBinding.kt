package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R

/**
 * The "me" tab (layout fragment_own): diamond and friend counters, VIP expiry, level icon,
 * the promotion dot and the tip banner.
 */
class FragmentOwnBinding(
    @JvmField val root: LinearLayout,
    @JvmField val diamondCountText: TextView,
    @JvmField val friendCountText: TextView,
    @JvmField val followingCountText: TextView,
    @JvmField val fansCountText: TextView,
    @JvmField val vipExpireLayout: LinearLayout,
    @JvmField val vipExpireTime: TextView,
    @JvmField val vipTag: ImageView,
    @JvmField val levelIcon: ImageView,
    @JvmField val unreadDot: View,
    @JvmField val tipLayout: LinearLayout
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentOwnBinding {
            // Lookups run in order; the first missing ID throws NullPointerException naming it.
            val diamondCountText = requireView(view, R.id.tv_diamond_count) as TextView
            val friendCountText = requireView(view, R.id.tv_friend_count) as TextView
            val followingCountText = requireView(view, R.id.tv_following_count) as TextView
            val fansCountText = requireView(view, R.id.tv_fans_count) as TextView
            val vipExpireLayout = requireView(view, R.id.ll_vip_expire) as LinearLayout
            val vipExpireTime = requireView(view, R.id.tv_vip_expire_time) as TextView
            val vipTag = requireView(view, R.id.iv_vip_tag) as ImageView
            val levelIcon = requireView(view, R.id.iv_level) as ImageView
            val unreadDot = requireView(view, R.id.v_unread_dot)
            val tipLayout = requireView(view, R.id.ll_tip) as LinearLayout
            return FragmentOwnBinding(
                view as LinearLayout, diamondCountText, friendCountText, followingCountText,
                fansCountText, vipExpireLayout, vipExpireTime, vipTag, levelIcon, unreadDot, tipLayout
            )
        }
    }
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
