/*
 * Binds a user profile layout with a FrameLayout root. bind looks up the icons, text views and
 * video player below the root, plus a nested report menu whose four children are searched only
 * inside the report view. A missing ID stops binding with a NullPointerException naming that
 * resource, and later lookups do not run. The found views go into public @JvmField fields that
 * Java reads as plain fields; the root is cast to check its type but is not stored.
 */
package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R
import com.lannelio.wooui.views.videoplayer.WooVideoPlayer

class UserProfileBinding(
    @JvmField val chatIcon: ImageView,
    @JvmField val handIcon: ImageView,
    @JvmField val headIcon: ImageView,
    @JvmField val levelIcon: ImageView,
    @JvmField val moreIcon: ImageView,
    @JvmField val phoneVerifyIcon: ImageView,
    @JvmField val videoCallIcon: ImageView,
    @JvmField val humanVerifyLayout: LinearLayout,
    @JvmField val reportMenu: ReportMenuBinding,
    @JvmField val countryText: TextView,
    @JvmField val distanceText: TextView,
    @JvmField val genderText: TextView,
    @JvmField val heightText: TextView,
    @JvmField val infoText: TextView,
    @JvmField val nicknameText: TextView,
    @JvmField val onlineText: TextView,
    @JvmField val videoPlayer: WooVideoPlayer
) {

    companion object {
        @JvmStatic
        fun bind(view: View): UserProfileBinding {
            // Each lookup searches the children of view, so the root's own ID is never matched; a
            // found view of the wrong widget type throws ClassCastException, not the
            // NullPointerException below.
            val chatIcon = ViewBindings.findChildViewById(view, R.id.iv_chat) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_chat)}")

            val handIcon = ViewBindings.findChildViewById(view, R.id.iv_hand) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_hand)}")

            val headIcon = ViewBindings.findChildViewById(view, R.id.iv_head) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_head)}")

            val levelIcon = ViewBindings.findChildViewById(view, R.id.iv_level) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_level)}")

            val moreIcon = ViewBindings.findChildViewById(view, R.id.iv_more) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_more)}")

            // The phone icon must be present but is not kept
            ViewBindings.findChildViewById(view, R.id.iv_phone) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_phone)}")

            // phoneVerifyIcon is a separate view from the iv_phone checked just above, and it is
            // the one that is kept.
            val phoneVerifyIcon = ViewBindings.findChildViewById(view, R.id.iv_phoneVerify) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_phoneVerify)}")

            val videoCallIcon = ViewBindings.findChildViewById(view, R.id.iv_video_call) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_video_call)}")

            val humanVerifyLayout = ViewBindings.findChildViewById(view, R.id.ll_humanVerify) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ll_humanVerify)}")

            // Fetched as a plain View so it can serve as the search root for the menu children;
            // the RelativeLayout cast waits until the menu binding is built.
            val reportView = ViewBindings.findChildViewById<View>(view, R.id.rl_report)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rl_report)}")

            // The report menu's children are looked up inside the report view
            val blockIcon = ViewBindings.findChildViewById(reportView, R.id.iv_block) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${reportView.resources.getResourceName(R.id.iv_block)}")

            val noInterestedIcon = ViewBindings.findChildViewById(reportView, R.id.iv_no_interested) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${reportView.resources.getResourceName(R.id.iv_no_interested)}")

            val reportIcon = ViewBindings.findChildViewById(reportView, R.id.iv_report) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${reportView.resources.getResourceName(R.id.iv_report)}")

            val selectText = ViewBindings.findChildViewById(reportView, R.id.tv_select) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${reportView.resources.getResourceName(R.id.tv_select)}")

            // The cast throws ClassCastException if rl_report is not a RelativeLayout; by that
            // point all four menu children have been found.
            val reportMenuBinding = ReportMenuBinding(
                reportView as RelativeLayout,
                blockIcon,
                noInterestedIcon,
                reportIcon,
                selectText,
                0
            )

            // Lookups return to the outer view here, so these text views are searched under the
            // root and not under the report view.
            val countryText = ViewBindings.findChildViewById(view, R.id.tv_country) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_country)}")

            val distanceText = ViewBindings.findChildViewById(view, R.id.tv_distance) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_distance)}")

            val genderText = ViewBindings.findChildViewById(view, R.id.tv_gender) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_gender)}")

            val heightText = ViewBindings.findChildViewById(view, R.id.tv_height) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_height)}")

            val infoText = ViewBindings.findChildViewById(view, R.id.tv_info) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_info)}")

            val nicknameText = ViewBindings.findChildViewById(view, R.id.tv_nickname) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_nickname)}")

            val onlineText = ViewBindings.findChildViewById(view, R.id.tv_online) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_online)}")

            // The player must be a WooVideoPlayer; it is the last required lookup, so it is
            // reported missing only after every other view was found.
            val videoPlayer = ViewBindings.findChildViewById(view, R.id.wvp_player) as WooVideoPlayer?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.wvp_player)}")

            // Checks only the root type; a root that is not a FrameLayout throws
            // ClassCastException after every lookup has succeeded, and the value is not passed to
            // the constructor.
            val rootView = view as FrameLayout

            // Arguments follow the constructor's parameter order exactly; many neighbouring
            // parameters share a type, so swapping two of them would still compile, and both sides
            // must be reordered together.
            return UserProfileBinding(
                chatIcon,
                handIcon,
                headIcon,
                levelIcon,
                moreIcon,
                phoneVerifyIcon,
                videoCallIcon,
                humanVerifyLayout,
                reportMenuBinding,
                countryText,
                distanceText,
                genderText,
                heightText,
                infoText,
                nicknameText,
                onlineText,
                videoPlayer
            )
        }
    }
}
