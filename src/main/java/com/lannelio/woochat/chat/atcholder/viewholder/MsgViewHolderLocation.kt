/*
 * Shows a location message on a transparent background, with one of two alternate layouts chosen
 * by isVip. VIP users see a layout with sheUserBean's small icon; others see the non-VIP layout. A
 * click from a VIP user opens WomanLocationActivity with the user bean and the message as extras.
 * Any other user's click records a click source and opens the VIP screen through an implicit
 * action intent.
 */
package com.lannelio.woochat.chat.atcholder.viewholder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import app.res2.ColorRes
import app.res2.DrawableRes
import app.res2.IdRes
import app.res2.LayoutRes
import com.lannelio.woochat.chat.activitys.WomanLocationActivity
import databinding.LocationBinding
import analytics.AnalyticsHelper
import image.ImageLoader

class MsgViewHolderLocation : MsgViewHolderBase() {
    private lateinit var binding: LocationBinding
    
    override fun getContentView(): View {
        val view = LayoutInflater.from(context).inflate(LayoutRes.woo_im_msg_item_location, null, false)
        // A missing view id throws with its resource name, so a broken layout fails here during
        // inflation.
        val ivHeadLocation = ViewBindings.findChildViewById(view, IdRes.iv_head_location) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                IdRes.iv_head_location))
        val rlLocationNovip = ViewBindings.findChildViewById(view, IdRes.rl_location_novip) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                IdRes.rl_location_novip))
        val rlLocationVip = ViewBindings.findChildViewById(view, IdRes.rl_location_vip) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                IdRes.rl_location_vip))
        this.binding = LocationBinding((view as LinearLayout ), ivHeadLocation, rlLocationNovip, rlLocationVip)
        return view
    }

    override fun inflateContentView() {}

    override fun bindContentView() {
        // Exactly one of the two layouts is visible for any value of isVip.
        binding.rlLocationNovip.visibility = if (!isVip) View.VISIBLE else View.GONE
        binding.rlLocationVip.visibility = if (isVip) View.VISIBLE else View.GONE
        if (isVip) {
            // The icon is loaded only for VIP users, with the placeholder drawable passed in both
            // drawable slots.
            ImageLoader.displayImage(context, sheUserBean.smallIcon,
                binding.ivHeadLocation, 0, 0, DrawableRes.icon_placeholder, DrawableRes.icon_placeholder)
        }
    }

    override fun onItemClick() {
        if (isVip) {
            val intent = Intent(context, WomanLocationActivity::class.java)
            intent.putExtra("userBean", sheUserBean)
            intent.putExtra("msg", message)
            context.startActivity(intent)
        } else {
            // The click source is set before the VIP screen starts, so it is already recorded when
            // that screen opens.
            AnalyticsHelper.Holder.INSTANCE.clickSource = "chat_map_stra"
            // This action string alone selects the screen; startActivity throws if no activity
            // handles it.
            val intent = Intent("com.lannelio.flame.vip")
            context.startActivity(intent)
        }
    }

    override fun leftBackground(): Int {
        return ColorRes.transparent
    }

    override fun rightBackground(): Int {
        return ColorRes.transparent
    }
}
