/*
 * Supplies pages for a VIP promotion banner. Each MsgVipBannerRe becomes a page from
 * item_msg_vip_banner, stretched to fill the banner, with word as the title and chart loaded into
 * the icon. No click handling is attached here.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lannelio.flame.R
import com.lannelio.woodata.entities.response.MsgVipBannerRe
import com.youth.banner.adapter.BannerAdapter
import image.ImageLoader

class VipBannerAdapter(list: List<MsgVipBannerRe>?) :
    BannerAdapter<MsgVipBannerRe, ItemViewHolder>(list) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_msg_vip_banner, parent, false)
        // Replacing the inflated layout parameters with MATCH_PARENT makes every page take the
        // banner's full size.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return ItemViewHolder(view)
    }

    override fun onBindView(holder: ItemViewHolder, bean: MsgVipBannerRe, position: Int, size: Int) {
        val itemView = holder.itemView
        val ivIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_icon))
        // ll_vip is only checked for presence; a layout lacking it throws, and otherwise the view
        // is unused.
        itemView.findViewById<LinearLayout>(R.id.ll_vip)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.ll_vip))
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_title))
        tvTitle.text = bean.word
        // chart is passed to the loader as the image source for iv_icon.
        ImageLoader.loadUrl(ivIcon, bean.chart, ivIcon)
    }
}
