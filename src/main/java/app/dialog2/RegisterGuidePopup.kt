/*
 * Builds a full-screen pop-up with a title, body text, a confirm button and a three-column grid of
 * user avatars, and ties it to the host activity's lifetime. Every way out finishes the activity.
 * The confirm button finishes it directly, and tapping the content layout dismisses the pop-up,
 * whose dismiss listener then finishes it. GuideUserAdapter starts with no data, and no show call
 * or data load happens here; popup and adapter are exposed as fields.
 */
package app.dialog2

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannelio.woodata.entities.UserBean
import image.ImageLoader
import res.DrawableIds
import res.LayoutIds
import res.ViewIds

class RegisterGuidePopup(act: Activity) {
    @JvmField
    val activity: Activity = act
    @JvmField
    var contentLayout: RelativeLayout
    @JvmField
    var titleView: TextView
    @JvmField
    var contentView: TextView
    @JvmField
    var commitView: TextView
    @JvmField
    var userList: RecyclerView
    @JvmField
    var adapter: GuideUserAdapter
    @JvmField
    var popup: PopupWindow

    init {
        // This local contentView is the inflated root; the field with the same name is assigned
        // through this.
        val contentView = View.inflate(act, LayoutIds.pop_register_guide, null)
        contentLayout = contentView.findViewById(ViewIds.rl_content)
        titleView = contentView.findViewById(ViewIds.tv_title)
        this.contentView = contentView.findViewById(ViewIds.tv_content)
        commitView = contentView.findViewById(ViewIds.tv_commit)
        userList = contentView.findViewById(ViewIds.rv_user)
        // Three avatars per row.
        userList.layoutManager = GridLayoutManager(act, 3)
        adapter = GuideUserAdapter()
        userList.adapter = adapter

        popup = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        contentLayout.setOnClickListener { popup.dismiss() }
        commitView.setOnClickListener { activity.finish() }
        // Any dismissal, including the content tap above, finishes the activity, so the pop-up
        // cannot be closed while staying on it.
        popup.setOnDismissListener { activity.finish() }
    }

    inner class GuideUserAdapter
        : BaseQuickAdapter<Any, BaseViewHolder>(LayoutIds.item_guide_user, null) {

        override fun convert(holder: BaseViewHolder, item: Any) {
            // Items are typed Any but must be UserBean; any other type throws a ClassCastException
            // here.
            val user = item as UserBean
            val itemView = holder.itemView
            val iconImage = ViewBindings.findChildViewById(itemView, ViewIds.iv_avatar) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(ViewIds.iv_avatar)
                )
            val rootLayout = itemView as LinearLayout
            // Skipped once the activity is destroyed, so no load starts against a dead activity.
            if (!activity.isDestroyed) {
                ImageLoader.load(
                    activity,
                    user.smallIcon,
                    iconImage,
                    7,
                    0,
                    0,
                    DrawableIds.picture_placeholder,
                    DrawableIds.picture_placeholder
                )
            }
        }
    }
}
