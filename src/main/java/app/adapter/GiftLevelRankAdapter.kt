/*
 * Binds the rows of several unrelated lists through one adapter. The constructor argument picks
 * both the row layout and the branch taken in convert, so the two when blocks must stay in step
 * for each type. Items arrive as Any, and each branch casts them to the entity its type expects,
 * so a list holding another class fails with ClassCastException when the row is bound. Several
 * branches fetch views with findViewById and throw a NullPointerException naming the resource when
 * the layout lacks one.
 */
package app.adapter

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.res2.IdRes
import app.res2.LayoutRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannelio.flame.R
import com.lannelio.flame.ui.report.ReportEntity
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.entities.response.GiftDetail
import com.lannelio.woodata.entities.response.LevelTableRsp
import com.lannelio.woodata.entities.response.MacyRe
import com.lannelio.woodata.entities.response.UserGiftBean
import image.ImageLoader
import res.LayoutIds
import res.ViewIds

/**
 * mItemType is fixed for the adapter's lifetime. Type 0 and any value outside 1–7 get the recent
 * visitors layout, and 7 takes its layout from LayoutIds instead of R.
 */
class GiftLevelRankAdapter(val mItemType: Int) : BaseQuickAdapter<Any, BaseViewHolder>(
        when (mItemType) {
            1 -> R.layout.item_rv_gift
            3 -> R.layout.item_rv_level
            4 -> R.layout.item_it_gift //Im礼物
            5 -> R.layout.item_it_rank //Im排行
            6 -> LayoutRes.item_match_words //匹配话题
            7 -> LayoutIds.item_rv_upi
            2 -> R.layout.item_report_text //选择举报类型
            else -> R.layout.item_recent_visitors //最近访客
        }) {

    // BaseQuickAdapter calls this for each bound row. It branches on the adapter-wide mItemType,
    // not a per-item view type, so every item in one adapter is cast to the same class.
    override fun convert(helper: BaseViewHolder, item: Any) {
        when (mItemType) {
            0 -> { //最近访客
                item as UserBean
                helper.setText(R.id.tv_name, item.nickname)
                // Concatenating with an empty string turns age into text, so the CharSequence
                // overload of setText is chosen.
                helper.setText(R.id.tv_age, "" + item.age)
                val imageV = helper.getView<ImageView>(R.id.iv_avatar)
                // Width and height are read from the view at bind time and can still be 0 before
                // its first layout pass.
                ImageLoader.loadWithContext(context, item.smallIcon, imageV,
                        imageV.width, imageV.height, R.mipmap.icon_placeholder, -1)
            }
            1 -> {
                item as GiftDetail
                // The elvis throw fails at once with the missing view's resource name, instead of
                // failing later on a null reference.
                val giftImageView = helper.itemView.findViewById<ImageView>(R.id.iv_gift)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(R.id.iv_gift))
                val tvCount = helper.itemView.findViewById<TextView>(R.id.tv_giftNum)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(R.id.tv_giftNum))
                // This cast throws ClassCastException if the layout root is not a LinearLayout.
                val itemLayout = helper.itemView as LinearLayout
                val thumbUrl = item.giftIcon
                // The Glide request is built here and handed to ImageLoader with the gift view as
                // its target.
                ImageLoader.loadRequest(
                        Glide.with(context).load(thumbUrl),
                        giftImageView,
                        0,
                        0,
                        -1,
                        -1
                )
                // The count gets an x prefix; for example, a giftNumber of 3 shows as x3.
                tvCount.text = "x" + item.giftNumber
            }
            3 -> {
                item as LevelTableRsp
                val levelTv = helper.getView<TextView>(R.id.tv_level)
                val levelNumTv = helper.getView<TextView>(R.id.tv_LevelNum)
                // The position comes from looking the item up in data, not from the holder, and it
                // decides both the header styling and the divider.
                val levelPos = getItemPosition(item)
                // Row 0 is drawn as a column header: black 16sp text with fixed strings, ignoring
                // the item's own level values.
                if (levelPos == 0) {
                    levelTv.setTextColor(Color.BLACK)
                    levelTv.textSize = 16f
                    levelNumTv.setTextColor(Color.BLACK)
                    levelNumTv.textSize = 16f
                    levelTv.text = context.resources.getString(R.string.level)
                    levelNumTv.text = context.resources.getString(R.string.QuantityConsumed)
                } else {
                    // Every property set in the header branch is set again here, so a recycled
                    // view that last showed the header loses its black 16sp style.
                    levelTv.setTextColor(context.resources.getColor(R.color.color_878787))
                    levelTv.textSize = 14f
                    levelNumTv.setTextColor(context.resources.getColor(R.color.color_878787))
                    levelNumTv.textSize = 14f
                    levelTv.text = context.resources.getString(R.string.levelQ) + item.level
                    // levelNumTv is filled by the shared helper from levelBottom, a new
                    // StringBuilder and an empty string.
                    com.netease.nimlib.s.MiscHelpers.appendIntAndSetText(StringBuilder(), item.levelBottom, "", levelNumTv)
                }

                // Only the last row hides its divider. The else branch restores it, because a
                // recycled view that was once last would otherwise stay hidden. With 5 entries,
                // only index 4 loses the divider.
                if (levelPos == data.size - 1){
                    helper.getView<View>(R.id.view).visibility = View.GONE
                }else{
                    helper.getView<View>(R.id.view).visibility = View.VISIBLE
                }
            }
            4 -> {
                // For IM gifts, the price is written through the same helper used for level rows,
                // and the count gets the x prefix.
                item as UserGiftBean
                val image = helper.itemView.findViewById<ImageView>(R.id.iv_gift)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(R.id.iv_gift))
                val ll = helper.itemView.findViewById<LinearLayout>(R.id.ll_btm)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(R.id.ll_btm))
                val giftDiamonds = helper.itemView.findViewById<TextView>(R.id.tv_diamonds)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(R.id.tv_diamonds))
                val giftNum = helper.itemView.findViewById<TextView>(R.id.tv_num)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(R.id.tv_num))
                val giftName = helper.itemView.findViewById<TextView>(R.id.tv_title)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(R.id.tv_title))
                val root = helper.itemView as LinearLayout
                ImageLoader.loadDefault(image, item.giftIcon, image)
                val builder = StringBuilder()
                com.netease.nimlib.s.MiscHelpers.appendIntAndSetText(builder,item.giftPrice,"",giftDiamonds)
                giftName.text = item.giftName
                giftNum.text = "x${item.giftNumber}"
            }
            5 -> {
                item as MacyRe
                val image = helper.itemView.findViewById<ImageView>(R.id.iv_avatar)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(R.id.iv_avatar))
                val ivTop = helper.itemView.findViewById<ImageView>(R.id.iv_top)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(R.id.iv_top))
                val rv = helper.itemView.findViewById<RelativeLayout>(R.id.rl_content)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(R.id.rl_content))
                val name = helper.itemView.findViewById<TextView>(R.id.tv_name)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(R.id.tv_name))
                val root = helper.itemView as LinearLayout
                // Each of the first three positions gets its own ring background and rank badge: 0
                // gets it_rank_two, 1 gets it_rank_one and 2 gets it_rank_three.
                if (helper.adapterPosition == 0) {
                    image.setBackgroundResource(R.drawable.shape_cffffff_oval_s8990a6)
                    ivTop.setImageResource(R.mipmap.it_rank_two)
                } else if (helper.adapterPosition == 1) {
                    image.setBackgroundResource(R.drawable.shape_cffffff_oval_sffb700)
                    ivTop.setImageResource(R.mipmap.it_rank_one)
                } else if (helper.adapterPosition == 2) {
                    image.setBackgroundResource(R.drawable.shape_cffffff_oval_s4a99ff)
                    ivTop.setImageResource(R.mipmap.it_rank_three)
                }
                ImageLoader.loadWithView(image, item.smallIcon, image, 0, 0,
                        R.mipmap.ic_default_circle_portriat, R.mipmap.ic_default_circle_portriat)
                // Concatenation makes the text a String whatever nickname holds.
                name.text = "" + item.nickname
            }
            6 -> {
                // Topic items are plain strings, bound with an id from IdRes to match the
                // LayoutRes layout chosen for type 6.
                item as String
                helper.setText(IdRes.tv_words, item)
            }
            2 ->{
                item as ReportEntity
                helper.setText(R.id.tv_title,item.title)
                // Both branches set text color and background, so a recycled row never keeps the
                // other selection state.
                if (item.check) {
                    helper.setTextColor(R.id.tv_title,Color.WHITE)
                    helper.setBackgroundResource(R.id.tv_title, R.drawable.shape_cff58e0_c14)
                }else{
                    helper.setTextColor(R.id.tv_title,Color.BLACK)
                    helper.setBackgroundResource(R.id.tv_title, R.drawable.shape_cffffff_c14_saaaaaa)
                }
            }
            else -> {
                // This branch is reached by type 7 and by any type without its own branch. Type 0
                // does not come here, since it has its own case above. Items are ResolveInfo
                // entries.
                item as ResolveInfo
                // 设置应用图标
                val ivLogo = helper.itemView.findViewById<ImageView>(ViewIds.iv_logo)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(ViewIds.iv_logo))
                // 设置名称
                val tvAppName = helper.itemView.findViewById<TextView>(ViewIds.tv_appName)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(ViewIds.tv_appName))
                val root = helper.itemView as LinearLayout
                // The label and icon are resolved through the PackageManager on every bind, not
                // cached.
                val packageManager: PackageManager = context.packageManager
                // loadLabel returns a CharSequence, hence the toString.
                tvAppName.text = item.loadLabel(packageManager).toString()
                ivLogo.setImageDrawable(item.loadIcon(packageManager))
            }
        }
    }
}
