/*
 * Binds AskGift items into item_ask_gifts rows of a BaseQuickAdapter list, showing iconUrl as the
 * image, diamondNumber as the score text and userGiftName as the name. The constructor copies the
 * given list into a new mutable list, so later changes to the caller's list don't reach the
 * adapter.
 */
package app.gift

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import image.ImageLoader
import app.res2.IdRes
import app.res2.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannelio.woodata.entities.AskGift

class AskGiftAdapter(list: List<AskGift>) :
    BaseQuickAdapter<AskGift, BaseViewHolder>(LayoutRes.item_ask_gifts, list.toMutableList()) {

    /**
     * id always holds the view being looked up, so the exception names the first missing one.
     * tv_send_ask_gift must exist but is never bound here.
     */
    public override fun convert(helper: BaseViewHolder, item: AskGift) {
        val itemView = helper.itemView
        var id = IdRes.iv_ask_gift
        val icon = ViewBindings.findChildViewById(itemView, id) as ImageView?
        if (icon != null) {
            id = IdRes.tv_ask_name
            val name = ViewBindings.findChildViewById(itemView, id) as TextView?
            if (name != null) {
                id = IdRes.tv_ask_score
                val score = ViewBindings.findChildViewById(itemView, id) as TextView?
                if (score != null) {
                    id = IdRes.tv_send_ask_gift
                    if ((ViewBindings.findChildViewById(itemView, id) as TextView?) != null) {
                        // Throws ClassCastException if the row root is not a LinearLayout.
                        itemView as LinearLayout
                        ImageLoader.load(icon, item.iconUrl, icon)
                        score.text = item.diamondNumber.toString()
                        name.text = item.userGiftName
                        return
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
