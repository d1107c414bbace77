/*
 * Binds a recharge layout with a LinearLayout root. bind finds the banner, its RecyclerView, the
 * recharge section and two text views, and stops with a NullPointerException naming the first
 * missing ID. The root LinearLayout fills both rootView and contentLayout, so those two fields
 * hold the same object. Apart from rootView and banner, the fields are exposed as View, so callers
 * cast them to reach widget-specific methods.
 */
package app.ui.binding

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import cn.bingoogolapple.bgabanner.BGABanner
import app.res2.IdRes

class RechargeBinding {

    val rootView: LinearLayout
    /**
     * Typed ViewGroup so the BGABanner found by bind, itself a layout subclass, can be stored
     * without another cast.
     */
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
     * Overload with a different widget type for each slot; the BGABanner, RecyclerView and
     * TextView arguments in bind match the first constructor, not this one.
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
            // The found view must be a BGABanner; any other type throws ClassCastException before
            // the null check.
            val banner = ViewBindings.findChildViewById(view, IdRes.banner) as BGABanner?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(IdRes.banner)}")

            val bannerRv = ViewBindings.findChildViewById(view, IdRes.banner_rv) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(IdRes.banner_rv)}")

            // The cast throws ClassCastException when the root is not a LinearLayout, after both
            // banner lookups have passed.
            val contentLayout = view as LinearLayout

            val rechargeLayout = ViewBindings.findChildViewById(view, IdRes.ll_recharge) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(IdRes.ll_recharge)}")

            val diamondsNum = ViewBindings.findChildViewById(view, IdRes.tv_diamonds_num) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(IdRes.tv_diamonds_num)}")

            val sendGift = ViewBindings.findChildViewById(view, IdRes.tv_send_gift) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(IdRes.tv_send_gift)}")

            // contentLayout is passed twice, once as rootView and once as contentLayout, so both
            // fields refer to the same root.
            return RechargeBinding(contentLayout, banner, bannerRv, contentLayout, rechargeLayout, diamondsNum, sendGift)
        }
    }
}
