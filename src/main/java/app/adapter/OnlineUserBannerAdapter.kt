/*
 * Supplies pages for a banner of online users. Each page is inflated from item_msg_online_banner,
 * stretched to fill the banner and bound to one UserBean: avatar, nickname and an online or busy
 * label. On every bind, the message icon and the video area get new listener objects built from
 * this adapter and the page's bean, so a reused page acts on the user it now shows.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.lannelio.flame.R
import com.lannelio.flame.ui.main.CallFragment
import com.lannelio.woodata.entities.UserBean
import com.youth.banner.adapter.BannerAdapter
import image.ImageLoader

/**
 * The CallFragment is kept as a Fragment for string resources and as Glide's lifecycle owner; the
 * list may be null.
 */
class OnlineUserBannerAdapter(fragment: CallFragment, list: List<UserBean>?) :
    BannerAdapter<UserBean, ItemViewHolder>(list) {
    /**
     * This is null until set from outside, and OnlineBannerCallback declares no members.
     */
    var userAdapter: OnlineBannerCallback? = null
    val fragment: Fragment = fragment

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_msg_online_banner, parent, false)
        // Overriding the inflated layout parameters with MATCH_PARENT in both directions makes
        // each page fill the banner, whatever size the item XML declares.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return ItemViewHolder(view)
    }

    override fun onBindView(holder: ItemViewHolder, bean: UserBean, position: Int, size: Int) {
        val itemView = holder.itemView
        val flVideo = itemView.findViewById<FrameLayout>(R.id.fl_video)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.fl_video))
        val ivAvatar = itemView.findViewById<ImageView>(R.id.iv_avatar)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_avatar))
        val ivMsg = itemView.findViewById<ImageView>(R.id.iv_msg)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_msg))
        // This is a presence check only; a layout without iv_video throws, and the view is not
        // used.
        itemView.findViewById<ImageView>(R.id.iv_video)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_video))
        val tvName = itemView.findViewById<TextView>(R.id.tv_name)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_name))
        val tvOnline = itemView.findViewById<TextView>(R.id.tv_online)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_online))
        // An offline user's label is hidden; for an online user, busy picks the busy text and
        // background over the online ones.
        if (bean.online) {
            tvOnline.visibility = View.VISIBLE
            if (bean.busy) {
                tvOnline.text = fragment.resources.getString(R.string.busy)
                tvOnline.setBackgroundResource(R.drawable.bg_msg_box_busy)
            } else {
                tvOnline.text = fragment.resources.getString(R.string.online)
                tvOnline.setBackgroundResource(R.drawable.bg_msg_box_online)
            }
        } else tvOnline.visibility = View.GONE
        ImageLoader.load(
            Glide.with(fragment).load(bean.smallIcon), ivAvatar, 0, 0,
            R.mipmap.icon_placeholder, R.mipmap.icon_placeholder
        )
        tvName.text = bean.nickname
        ivMsg.setOnClickListener(ItemClickListener(this, bean, 0))

        flVideo.setOnClickListener(AllowCallClickListener(this, bean))
    }

    interface OnlineBannerCallback {
    }
}
