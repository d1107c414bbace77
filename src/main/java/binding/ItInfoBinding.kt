package binding

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.binding.LayoutLoadBinding
import app.ui.binding.LayoutNetworkBinding
import com.lannelio.flame.R
import databinding.ModuleRechargeLayoutBinding

/**
 * The views of another user's profile screen (layout activity_it_info). The screen's callbacks
 * cast its binding to this class or to ActivityItInfoBinding; the screen holds an
 * ActivityItInfoBinding, which is this class, so both casts hold.
 *
 * The views are looked up when the binding is made. The first missing ID throws
 * NullPointerException naming that resource, so no partial binding is ever returned.
 */
open class ItInfoBinding(root: FrameLayout) : ViewBinding {

    /** The screen root; dialogs are shown on it. */
    @JvmField
    val rootView: ViewGroup = root

    @JvmField
    val loadingLayout: LayoutLoadBinding = LayoutLoadBinding.bind(requireView(root, R.id.ll_load))

    @JvmField
    val errorLayout: LayoutNetworkBinding = LayoutNetworkBinding.bind(requireView(root, R.id.ll_network))

    /** Shown instead of the content when the user's status blocks the profile. */
    @JvmField
    val statusLayout: IncludeBinding = IncludeBinding.bind(requireView(root, R.id.ll_status))

    @JvmField
    val emptyLayout: IncludeBinding = IncludeBinding.bind(requireView(root, R.id.ll_empty))

    @JvmField
    val emptyView: View = emptyLayout.root

    @JvmField
    val contentLayout: IncludeBinding = IncludeBinding.bind(requireView(root, R.id.ll_content))

    @JvmField
    val placeholderLayout: View = requireView(root, R.id.ll_placeholder)

    @JvmField
    val ivAvatar: ImageView = requireView(root, R.id.iv_avatar) as ImageView

    @JvmField
    val ivLevel: ImageView = requireView(root, R.id.iv_level) as ImageView

    @JvmField
    val ivHumanVerify: ImageView = requireView(root, R.id.iv_humanVerify) as ImageView

    @JvmField
    val ivPhoneVerify: ImageView = requireView(root, R.id.iv_phoneVerify) as ImageView

    @JvmField
    val tvNickname: TextView = requireView(root, R.id.tv_nickname) as TextView

    @JvmField
    val tvUserId: TextView = requireView(root, R.id.tv_user_id) as TextView

    @JvmField
    val tvAge: TextView = requireView(root, R.id.tv_age) as TextView

    @JvmField
    val tvOnline: TextView = requireView(root, R.id.tv_online) as TextView

    @JvmField
    val infoLayout: LinearLayout = requireView(root, R.id.ll_info) as LinearLayout

    @JvmField
    val tvHeight: TextView = requireView(root, R.id.tv_height) as TextView

    @JvmField
    val tvWeight: TextView = requireView(root, R.id.tv_weight) as TextView

    @JvmField
    val tvJob: TextView = requireView(root, R.id.tv_job) as TextView

    @JvmField
    val tvBirthday: TextView = requireView(root, R.id.tv_birthday) as TextView

    @JvmField
    val tvConcept: TextView = requireView(root, R.id.tv_concept) as TextView

    @JvmField
    val tvPurpose: TextView = requireView(root, R.id.tv_purpose) as TextView

    @JvmField
    val tvLastLogin: TextView = requireView(root, R.id.tv_last_login) as TextView

    @JvmField
    val tvLocation: TextView = requireView(root, R.id.tv_location) as TextView

    @JvmField
    val tvDistance: TextView = requireView(root, R.id.tv_distance) as TextView

    @JvmField
    val tvVoicePrice: TextView = requireView(root, R.id.tv_voice_price) as TextView

    @JvmField
    val tvVideoPrice: TextView = requireView(root, R.id.tv_video_price) as TextView

    @JvmField
    val tvFollow: TextView = requireView(root, R.id.tv_follow) as TextView

    @JvmField
    val tvBlock: TextView = requireView(root, R.id.tv_block) as TextView

    @JvmField
    val tvReport: TextView = requireView(root, R.id.tv_report) as TextView

    /** The average score the user was given; the tags given follow in rvTags. */
    @JvmField
    val tvScore: TextView = requireView(root, R.id.tv_user_score) as TextView

    @JvmField
    val rvTags: RecyclerView = requireView(root, R.id.rv_tags) as RecyclerView

    @JvmField
    val tvGifts: TextView = requireView(root, R.id.tv_gifts) as TextView

    @JvmField
    val rvGifts: RecyclerView = requireView(root, R.id.rv_gifts) as RecyclerView

    /** The intimacy ranking: who gave the user the most. */
    @JvmField
    val tvRank: TextView = requireView(root, R.id.tv_rank) as TextView

    @JvmField
    val rvRank: RecyclerView = requireView(root, R.id.rv_rank) as RecyclerView

    @JvmField
    val tvPhotos: TextView = requireView(root, R.id.tv_photos) as TextView

    @JvmField
    val rvPhotos: RecyclerView = requireView(root, R.id.rv_photos) as RecyclerView

    @JvmField
    val tvVideos: TextView = requireView(root, R.id.tv_videos) as TextView

    @JvmField
    val rvVideos: RecyclerView = requireView(root, R.id.rv_videos) as RecyclerView

    /** The hint bar that a touch on the screen dismisses. */
    @JvmField
    val layoutTip: View = requireView(root, R.id.ll_tip)

    @JvmField
    val bottomLayout: LinearLayout = requireView(root, R.id.ll_bottom) as LinearLayout

    /** The say-hi button; the callbacks call it btnHi or btnSayHi. */
    @JvmField
    val btnHi: TextView = requireView(root, R.id.btn_hi) as TextView

    @JvmField
    val btnSayHi: TextView = btnHi

    @JvmField
    val btnChat: TextView = requireView(root, R.id.btn_chat) as TextView

    @JvmField
    val ivGift: ImageView = requireView(root, R.id.iv_gift) as ImageView

    @JvmField
    val ivGiftLight: ImageView = requireView(root, R.id.iv_gift_light) as ImageView

    /** Covers the screen while the gift panel is open; a touch on it closes the panel. */
    @JvmField
    val giftMask: View = requireView(root, R.id.v_gift_mask)

    /** The gift panel included at the bottom (layout_gift). */
    @JvmField
    val giftContainer: ModuleRechargeLayoutBinding =
        ModuleRechargeLayoutBinding.bind(requireView(root, R.id.layout_gift))

    override fun getRoot(): View = rootView
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
