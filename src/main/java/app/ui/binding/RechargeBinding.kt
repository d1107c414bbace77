package app.ui.binding

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import kotlin.jvm.internal.f_2
import app.res2.IdRes

/**
 * There are two constructors with the same seven fields in different order and with different view
 * types. bind uses the first one, whose parameter types match the views it finds.
 */
class RechargeBinding {

    val rootView: LinearLayout
    val banner: ViewGroup
    val bannerRv: View
    val contentLayout: View
    val rechargeLayout: View
    val diamondsNum: View
    val sendGift: View

    constructor(
        rootView: LinearLayout,
        banner: ViewGroup,
        bannerRv: View,
        contentLayout: View,
        rechargeLayout: View,
        diamondsNum: TextView,
        sendGift: TextView
    ) {
        this.rootView = rootView
        this.banner = banner
        this.bannerRv = bannerRv
        this.contentLayout = contentLayout
        this.rechargeLayout = rechargeLayout
        this.diamondsNum = diamondsNum
        this.sendGift = sendGift
    }

    /**
     * The argument order differs from the first constructor: banner comes first and rootView
     * sixth, so positional calls must follow this list exactly.
     */
    constructor(
        banner: FrameLayout,
        diamondsNum: FrameLayout,
        bannerRv: ImageView,
        contentLayout: ImageView,
        rechargeLayout: ImageView,
        rootView: LinearLayout,
        sendGift: RecyclerView
    ) {
        this.banner = banner
        this.diamondsNum = diamondsNum
        this.bannerRv = bannerRv
        this.contentLayout = contentLayout
        this.rechargeLayout = rechargeLayout
        this.rootView = rootView
        this.sendGift = sendGift
    }

    companion object {
        @JvmStatic
        fun bind(view: View): RechargeBinding {
            // Lookups run one after another. The first missing ID throws NullPointerException
            // naming that resource, and later IDs are not checked.
            val banner = f_2.v(IdRes.banner, view) as BGABanner?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(IdRes.banner)}")

            val bannerRv = f_2.v(IdRes.banner_rv, view) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(IdRes.banner_rv)}")

            // The bound view is cast to LinearLayout and passed as both rootView and
            // contentLayout. A binding built by bind therefore holds the same object in both
            // fields.
            val contentLayout = view as LinearLayout

            val rechargeLayout = f_2.v(IdRes.ll_recharge, view) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(IdRes.ll_recharge)}")

            val diamondsNum = f_2.v(IdRes.tv_diamonds_num, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(IdRes.tv_diamonds_num)}")

            val sendGift = f_2.v(IdRes.tv_send_gift, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(IdRes.tv_send_gift)}")

            return RechargeBinding(contentLayout, banner, bannerRv, contentLayout, rechargeLayout, diamondsNum, sendGift)
        }
    }
}
