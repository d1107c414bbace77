/*
 * Binds user cards, rate tags, diamond goods and IM action tiles through one adapter. Its itemType
 * is fixed at construction and picks both the row layout and the branch in convert. The private
 * primary constructor takes both values: the no-argument constructor gives the goods setup, and
 * the one-argument constructor maps a type to its layout. convert casts each item to the entity
 * its type expects, and the bindUser extension holds the two user layouts. Missing views throw
 * with their resource name.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import app.res2.IdRes
import app.res2.LayoutRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannelio.flame.R
import com.lannelio.woochat.chat.atcholder.BaseAction
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.entities.response.GoodsRe
import com.lannelio.woodata.entities.vmbean.RateTagBean
import image.ImageLoader

// Item types: 0 prevalent users, 1 followed users, 2 rate tags, 3 diamond goods, other values IM actions
class MixedItemAdapter private constructor(val itemType: Int, layoutResId: Int) :
        BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {

    /**
     * This is the only route to type 3 with item_diamond. The one-argument constructor has no case
     * for 3 and would map it to item_prevalant.
     */
    constructor() : this(3, R.layout.item_diamond)

    /**
     * Type 0, type 3 and any value other than 1, 2 or 4 fall through to item_prevalant. Type 4
     * takes its layout from LayoutRes.
     */
    constructor(itemType: Int) : this(
            itemType,
            when (itemType) {
                1 -> R.layout.item_follow
                2 -> R.layout.item_rate
                4 -> LayoutRes.woo_im_actions_item
                else -> R.layout.item_prevalant
            })

    /**
     * Dispatches on the adapter-wide itemType, so all items in one adapter must be the same class.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        when (itemType) {
            0, 1 -> {
                // Types 0 and 1 share bindUser, which branches on itemType again to pick the card
                // or the follow row.
                helper.bindUser(item as UserBean)
            }

            3 -> {
                item as GoodsRe
                // The safe call turns a null showPrice into null, which is not equal to 0, so the
                // price stays visible. Only a value converting to 0 hides it: 0 gives GONE, while
                // 1 or null gives VISIBLE.
                helper.getView<TextView>(R.id.tv_price).visibility = if (item.showPrice?.toInt() == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                helper.setText(R.id.tv_num, item.number)
                // The currency type is joined straight onto the price with no separator.
                helper.setText(R.id.tv_price, item.currencyType + item.price)
                // TextUtils.isEmpty treats null as empty, so the rebate label shows only for real
                // text. setVisible switches between VISIBLE and INVISIBLE, so a hidden label still
                // takes space.
                helper.setVisible(R.id.tv_percent, !TextUtils.isEmpty(item.rebate))
                helper.setText(R.id.tv_percent, item.rebate)
            }
            2 -> {
                item as RateTagBean
                val tvTitle = helper.itemView.findViewById<TextView>(R.id.tv_title)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(R.id.tv_title))
                val rootView = helper.itemView as LinearLayout
                // Both branches set text color and background, so a recycled tag never keeps the
                // other state.
                if (item.check) {
                    tvTitle.setTextColor(context.resources.getColor(R.color.color_fefefe))
                    tvTitle.setBackgroundResource(R.drawable.shape_c362af5_c15)
                } else {
                    tvTitle.setTextColor(context.resources.getColor(R.color.color_787878))
                    tvTitle.setBackgroundResource(R.drawable.shape_cefefef_c15)
                }
                tvTitle.text = item.name
            }
            else -> {
                // Reached for type 4, and also for types outside 0–3 such as 5, whose layout is
                // item_prevalant. Each BaseAction supplies a drawable id and a string resource id.
                item as BaseAction
                val image = helper.itemView.findViewById<ImageView>(IdRes.iv_image)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(IdRes.iv_image))
                val title = helper.itemView.findViewById<TextView>(IdRes.text)
                        ?: throw NullPointerException("Missing required view with ID: " + helper.itemView.resources.getResourceName(IdRes.text))
                val layout = helper.itemView as LinearLayout
                image.setImageResource(item.iconResId)
                title.text = context.getString(item.titleId)
            }
        }
    }

    /**
     * Both branches return the position, so ids track positions rather than items. They only
     * matter when stable ids are turned on.
     */
    override fun getItemId(position: Int): Long {
        when (itemType) {
            4 ->{
                return position.toLong()
            }
            else ->{
                return position.toLong()
            }
        }
    }

    /**
     * 绑定用户数据
     */
    fun BaseViewHolder.bindUser(item: UserBean){
        when (itemType) {
            // Popular user card: its root must be a CardView, or the cast below throws.
            0 -> {
                val ivChat = itemView.findViewById<ImageView>(R.id.iv_blue_chat_with_somebody)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_blue_chat_with_somebody))
                val ivGreet = itemView.findViewById<ImageView>(R.id.iv_pink_greet_somebody)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_pink_greet_somebody))
                val ivFlag = itemView.findViewById<ImageView>(R.id.iv_popular_country_flag)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_popular_country_flag))
                val imageView = itemView.findViewById<ImageView>(R.id.iv_prevalent_portrait)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_prevalent_portrait))
                val ivVideoCall = itemView.findViewById<ImageView>(R.id.iv_video_call)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_video_call))
                val imLlt = itemView.findViewById<LinearLayout>(R.id.llt_prevalent_online)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.llt_prevalent_online))
                val imOnStateTv = itemView.findViewById<TextView>(R.id.tv_online_status)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_online_status))
                val flagTv = itemView.findViewById<TextView>(R.id.tv_popular_country)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_popular_country))
                val nameTv = itemView.findViewById<TextView>(R.id.tv_popular_name)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_popular_name))
                val imGreenView = itemView.findViewById<View>(R.id.view_green)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.view_green))
                val imYellowView = itemView.findViewById<View>(R.id.view_yellow)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.view_yellow))
                val card = itemView as CardView
                nameTv.text = item.nickname
                // Online users show the status row with either the yellow busy dot or the green
                // online dot. Offline users hide the whole row and leave the inner dots as they
                // were.
                if (item.online) {
                    imLlt.isVisible = true
                    if (item.busy) {
                        imYellowView.isVisible = true
                        imGreenView.isVisible = false
                        imOnStateTv.text = this.itemView.context.getString(R.string.busy)
                    } else {
                        imYellowView.isVisible = false
                        imGreenView.isVisible = true
                        imOnStateTv.text = this.itemView.context.getString(R.string.online)
                    }
                } else {
                    imLlt.isVisible = false
                }

                // hi picks which of the two action icons is shown: true shows the chat icon, false
                // shows the greet icon.
                if (item.hi) {
                    ivChat.isVisible = true
                    ivGreet.isVisible = false
                } else {
                    ivChat.isVisible = false
                    ivGreet.isVisible = true
                }
                flagTv.text = item.country
                // Glide.with(imageView) ties the request to the lifecycle of the screen holding
                // the view. The default portrait serves as both placeholder and error image.
                ImageLoader.loadRequest(
                        Glide.with(imageView).load(item.middleIcon),
                        imageView,
                        0,
                        0,
                        R.mipmap.ic_index_default_portrait,
                        R.mipmap.ic_index_default_portrait
                )
                // The flag uses the country placeholder for both the loading and the failed state.
                ImageLoader.loadWithView(
                        ivFlag,
                        item.nationalFlagUrl,
                        ivFlag,
                        0,
                        0,
                        R.mipmap.ic_country_placeholder,
                        R.mipmap.ic_country_placeholder
                )
            }
            else -> {
                // Only type 1 reaches here, since convert calls bindUser for types 0 and 1 alone.
                val image = itemView.findViewById<ImageView>(R.id.iv_avatar)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_avatar))
                val tvAge = itemView.findViewById<TextView>(R.id.tv_age)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_age))
                val followClick = itemView.findViewById<TextView>(R.id.tv_follow)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_follow))
                val tvName = itemView.findViewById<TextView>(R.id.tv_name)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_name))
                val unFollowClick = itemView.findViewById<TextView>(R.id.tv_un_follow)
                        ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_un_follow))
                val followView = itemView as LinearLayout
                ImageLoader.loadWithView(image, item.smallIcon, image, 0, 0, R.mipmap.icon_placeholder, R.mipmap.icon_placeholder)
                tvName.text = item.nickname
                val builder = StringBuilder()
                // The age is written into tvAge by the shared helper with a new StringBuilder and
                // an empty string.
                com.netease.nimlib.s.MiscHelpers.appendIntAndSetText(builder, item.age, "", tvAge)
                // followed decides which of the two buttons shows, so each row has exactly one of
                // follow and unfollow visible.
                if (item.followed) {
                    unFollowClick.isVisible = true
                    followClick.isVisible = false
                } else {
                    unFollowClick.isVisible = false
                    followClick.isVisible = true
                }
            }
        }
    }
}
