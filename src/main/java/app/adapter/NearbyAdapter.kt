/*
 * Fills each nearby-user card from a NearbyBean: the portrait, an age badge styled by gender, an
 * online or busy label, either a say-hi or a send-message button, a location line and a distance.
 * The two gender icons are loaded once per adapter, given bounds in init and then shared by every
 * row. Each optional view is set to VISIBLE or GONE on every bind, so a recycled card never keeps
 * the previous user's state.
 */
package app.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannelio.flame.R
import com.lannelio.woodata.entities.NearbyBean
import image.ImageLoader

/**
 * The fragment supplies resources for the icons and is the lifecycle owner for Glide loads. Its
 * resources are read during construction, so it must already be attached to a context.
 */
class NearbyAdapter(val fragment: Fragment) : BaseQuickAdapter<Any, BaseViewHolder>(
    R.layout.item_nearby, null
) {
    val womanIcon: Drawable = fragment.resources.getDrawable(R.mipmap.icon_video_woman)
    val manIcon: Drawable = fragment.resources.getDrawable(R.mipmap.icon_video_man)
    init {
            // setCompoundDrawablesRelative uses each drawable's current bounds, so without these
            // calls the icons would draw at zero size.
            womanIcon.setBounds(0, 0, womanIcon.minimumWidth, womanIcon.minimumHeight)
            manIcon.setBounds(0, 0, manIcon.minimumWidth, manIcon.minimumHeight)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        item as NearbyBean
        val itemView = holder.itemView
        val ivNearbyPortrait = itemView.findViewById<ImageView>(R.id.iv_nearby_portrait)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_nearby_portrait))
        val ivNearbySayhi = itemView.findViewById<ImageView>(R.id.iv_nearby_sayhi)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_nearby_sayhi))
        val ivNearbySendMsg = itemView.findViewById<ImageView>(R.id.iv_nearby_send_msg)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_nearby_send_msg))
        // These are presence checks only: the videocall icon and portrait frame are not used
        // further, but a layout missing them throws.
        itemView.findViewById<ImageView>(R.id.iv_nearby_videocall)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_nearby_videocall))
        itemView.findViewById<FrameLayout>(R.id.rl_nearby_portrait)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.rl_nearby_portrait))
        val tvCountry = itemView.findViewById<TextView>(R.id.tv_country)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_country))
        val tvDistance = itemView.findViewById<TextView>(R.id.tv_distance)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_distance))
        val tvGender = itemView.findViewById<TextView>(R.id.tv_gender)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_gender))
        val tvNearbyName = itemView.findViewById<TextView>(R.id.tv_nearby_name)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_nearby_name))
        val tvOnline = itemView.findViewById<TextView>(R.id.tv_online)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_online))
        ImageLoader.load(
            Glide.with(fragment).load(item.smallIcon),
            ivNearbyPortrait,
            0,
            0,
            R.mipmap.icon_placeholder,
            R.mipmap.icon_placeholder
        )
        // The gender badge shows the age as text; gender is shown only by its icon and background.
        tvGender.text = item.age.toString()
        // Only the string "2" selects the woman icon and background; any other value, including
        // null, gets the man versions.
        tvGender.setCompoundDrawablesRelative(if("2"==item.gender) womanIcon else manIcon, null, null, null)
        tvGender.setBackgroundResource(if("2"==item.gender)  R.drawable.bg_video_woman else R.drawable.bg_video_man)
        // busy matters only for an online user; an offline user's label is hidden whatever busy
        // holds.
        if (item.online) {
            tvOnline.visibility = View.VISIBLE
            if (item.busy) {
                tvOnline.text = context.resources.getString(R.string.busy)
                tvOnline.setBackgroundResource(R.drawable.bg_msg_box_busy)
            } else {
                tvOnline.text = context.resources.getString(R.string.online)
                tvOnline.setBackgroundResource(R.drawable.bg_msg_box_online)
            }
        } else {
            tvOnline.visibility = View.GONE
        }
        // When hi is true, the say-hi button is swapped for the send-message button.
        if (item.hi) {
            ivNearbySayhi.visibility = View.GONE
            ivNearbySendMsg.visibility = View.VISIBLE
        } else {
            ivNearbySayhi.visibility = View.VISIBLE
            ivNearbySendMsg.visibility = View.GONE
        }
        // City takes priority over country, and TextUtils.isEmpty treats null as empty. An empty
        // city with a country set shows the country, and with neither the line is hidden.
        if (!TextUtils.isEmpty(item.city)) {
            tvCountry.visibility = View.VISIBLE
            tvCountry.text = item.city
        } else if (!TextUtils.isEmpty(item.country)) {
            tvCountry.visibility = View.VISIBLE
            tvCountry.text = item.country
        } else {
            tvCountry.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(item.distance)) {
            tvDistance.visibility = View.VISIBLE
            // The km string is appended straight after the distance, with no separator added here.
            tvDistance.text = item.distance + context.getString(R.string.km)
        } else {
            tvDistance.visibility = View.GONE
        }
        tvNearbyName.text = item.nickname
    }
}
