/*
 * Shows system messages by turning each message's HTML content into clickable text. Link handling
 * goes to a VipCallback built with this adapter.
 */
package app.adapter

import android.text.method.LinkMovementMethod
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannelio.flame.R
import com.lannelio.flame.utils.HtmlTextUtils
import com.lannelio.woodata.entities.response.SystemMsgRe

class SystemMsgAdapter:BaseQuickAdapter<Any,BaseViewHolder>(R.layout.item_system_msg) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        item as SystemMsgRe.DataBean
        val tvMsg = helper.itemView.findViewById<TextView>(R.id.tv_msg)
                ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(R.id.tv_msg))
        val llRoot = helper.itemView as LinearLayout
        tvMsg.text = HtmlTextUtils.fromHtmlWithLinks(item.content,VipCallback(this))
        // Link spans only react to taps when a LinkMovementMethod is set; without it the text
        // renders but clicks do nothing.
        tvMsg.movementMethod = LinkMovementMethod.getInstance()
    }
}
