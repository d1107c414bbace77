/*
 * Binds TeamBean items into item_team_message rows of a BaseQuickAdapter list. Each row loads the
 * image through Glide with rounded top corners and renders title and content as HTML with links.
 * It shows the creation time relative to now. The details button passes clicks to
 * ItemClickListener with the adapter and item. Each view is shown or hidden according to whether
 * its source field is empty.
 */
package app.team

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.adapter.ItemClickListener
import imageloading.ImageRequestOptions
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannelio.flame.R
import com.lannelio.flame.utils.HtmlTextUtils
import com.lannelio.woodata.entities.response.TeamBean
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import transforms.FirstTransform
import java.text.SimpleDateFormat
import java.util.Date

class TeamMessageAdapter : BaseQuickAdapter<TeamBean, BaseViewHolder>(R.layout.item_team_message){

    override fun convert(holder: BaseViewHolder, item: TeamBean) {
        val itemView = holder.itemView
        val ivMsg = requireView<ImageView>(itemView, R.id.iv_msg)
        val tvContent = requireView<TextView>(itemView, R.id.tv_content)
        // tv_time is looked up only so a missing view fails here; its text is set later through
        // holder.setText.
        requireView<TextView>(itemView, R.id.tv_time)
        val tvTitle = requireView<TextView>(itemView, R.id.tv_title)
        val tvViewDetails = requireView<TextView>(itemView, R.id.tv_view_details)
        itemView as LinearLayout

        // The corner radius is 1/36 of the screen width; for a 1080 px wide screen, 1080 ×
        // 0.027777778 = 30 px, rounding only the top corners.
        val radius = ivMsg.context.resources.displayMetrics.widthPixels * 0.027777778f
        Glide.with(ivMsg)
            .load(item.imgUrl)
            .apply(ImageRequestOptions().transform(FirstTransform(),
                RoundedCornersTransformation(radius.toInt(),0,RoundedCornersTransformation.CornerType.TOP)))
            .into(ivMsg)

        tvTitle.text =
            HtmlTextUtils.fromHtmlWithLinks(item.title, EmptyStringCallback())

        tvContent.text =
            HtmlTextUtils.fromHtmlWithLinks(item.content, EmptyStringListener())

        // These are 86,400,000 ms (24 h) and 172,800,000 ms (48 h).
        val SAME_DAY_MILLIS = 24 * 60 * 60 * 1000L
        val DOUBLE_DAY_MILLIS = 48 * 60 * 60 * 1000L
        tvViewDetails.apply {
            setOnClickListener(
                ItemClickListener(this@TeamMessageAdapter, item, 1))
            text = item.buttonText;
        }

        // The labels use elapsed time, not calendar days. Under 24 h gives Today_time, 24 h to 48
        // h inclusive gives Yesterday_time, and over 48 h gives a full date. A negative value from
        // a future createTime also counts as Today. For example, 30 h elapsed gives Yesterday and
        // HH:mm. An item from 23:00 yesterday seen at 08:00 (9 h) still shows Today.
        val milliseconds = System.currentTimeMillis() - item.createTime;
        // SimpleDateFormat uses the device's default time zone and locale.
        var huanxinHintMessage = context.getString(R.string.Today_time,SimpleDateFormat("HH:mm").format(Date(item.createTime)))
        if (milliseconds >= SAME_DAY_MILLIS && milliseconds <= DOUBLE_DAY_MILLIS) {
            huanxinHintMessage = context.getString(R.string.Yesterday_time,SimpleDateFormat("HH:mm").format(Date(item.createTime)));
        } else if (milliseconds > DOUBLE_DAY_MILLIS) {
            huanxinHintMessage =  SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(item.createTime));
        }
        holder.setText(R.id.tv_time, huanxinHintMessage)

        // Both branches set visibility because rows are recycled: a view hidden for one item must
        // be shown again when the holder is reused for another.
        if (TextUtils.isEmpty(item.imgUrl)) {
            ivMsg.visibility = View.GONE
        }else{
            ivMsg.visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(item.title)) {
            tvTitle.visibility = View.GONE
        }else{
            tvTitle.visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(item.content)) {
            tvContent.visibility = View.GONE
        }else{
            tvContent.visibility = View.VISIBLE
        }

        // The button's visibility depends on buttonJumpUrl, while its text comes from buttonText.
        if (TextUtils.isEmpty(item.buttonJumpUrl)) {
            tvViewDetails.visibility = View.GONE
        }else{
            tvViewDetails.visibility = View.VISIBLE
        }

    }

    // Looks up a child view of the item; a missing view fails with its resource name
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> requireView(itemView: View, id: Int): T =
        ViewBindings.findChildViewById(itemView, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
}
