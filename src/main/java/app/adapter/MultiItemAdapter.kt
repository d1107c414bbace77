/*
 * Builds two kinds of list rows, fixed by the constructor used: the no-argument form makes country
 * chips (type 0), and the Activity form makes blocked-user rows (type 1). extra carries per-kind
 * state. For countries it holds the selected country's value as a String and decides which chip is
 * highlighted; for blocked users it holds the Activity, which convert does not read. Items are
 * cast to CountryRe or BlockUserInfoBeanRe according to type.
 */
package app.adapter

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannelio.flame.R
import com.lannelio.woodata.entities.response.BlockUserInfoBeanRe
import com.lannelio.woodata.entities.response.CountryRe
import com.lannelio.wooui.widget.CircleImageView
import image.ImageLoader

class MultiItemAdapter : BaseQuickAdapter<Any, BaseViewHolder> {

    val type: Int
    /**
     * The country branch casts extra to String, so assigning any other type there makes binding
     * throw ClassCastException.
     */
    var extra: Any

    constructor() : super(R.layout.item_country, null) {
        type = 0
        extra = ""
    }

    constructor(isBlock: Activity) : super(R.layout.adapter_user_item_block, null) {
        type = 1
        extra = isBlock
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        when (type) {
            0 -> {
                val country = item as CountryRe
                val parent = holder.getView<LinearLayout>(R.id.ll_label)
                val tvTitle = holder.getView<TextView>(R.id.tv_title)
                // The chip whose value equals extra gets the highlighted background and white
                // text. The same comparison drives both lines, so they must change together.
                parent.setBackgroundResource(if (country.value == extra as String) R.drawable.shape_cff58e0_c14 else R.drawable.shape_cf1fbfe_c13)
               tvTitle.setTextColor(if (country.value == extra as String) Color.WHITE else Color.BLACK)
                tvTitle.text = country.label
                // A country whose type is -1 shows the bundled icon_country image instead of
                // loading its flag URL.
                if (country.type == -1)
                    ImageLoader.load(
                        Glide.with(context).load(R.mipmap.icon_country),
                        holder.getView(R.id.iv_label),
                        0,
                        0,
                        -1,
                        -1
                    ) else ImageLoader.load(
                    Glide.with(context).load(country.nationalFlagUrl),
                    holder.getView(R.id.iv_label),
                    0,
                    0,
                    -1,
                    -1
                )
            }
            else -> {
                val block = item as BlockUserInfoBeanRe
                val itemView = holder.itemView
                // These lookups only check that fl_header and tv_unblock exist; the results are
                // discarded, and a missing view throws.
                itemView.findViewById<FrameLayout>(R.id.fl_header)
                    ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.fl_header))
                val ivVisitorHeader = itemView.findViewById<CircleImageView>(R.id.iv_visitorHeader)
                    ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_visitorHeader))
                val tvBlockNickname = itemView.findViewById<TextView>(R.id.tv_block_nickname)
                    ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_block_nickname))
                itemView.findViewById<TextView>(R.id.tv_unblock)
                    ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_unblock))
                // The same placeholder serves both while loading and on failure.
                ImageLoader.loadUrlWithPlaceholder(
                    ivVisitorHeader,
                    block.smallIcon,
                    ivVisitorHeader,
                    -1,
                    -1,
                    R.mipmap.icon_placeholder,
                    R.mipmap.icon_placeholder
                )
                tvBlockNickname.text = block.nickname
            }
        }

    }
}
