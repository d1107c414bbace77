package app.matchbinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R

/**
 * The views of one jump-game cell (layout item_jump, a RelativeLayout): background, the
 * platform the avatar stands on with the block below it, the avatar and the gold coin.
 */
class ViewLocator(
    @JvmField val root: RelativeLayout,
    @JvmField val background: View,
    @JvmField val platform: View,
    @JvmField val lowerBlock: View,
    @JvmField val avatar: ImageView,
    @JvmField val goldIcon: ImageView
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): ViewLocator {
            val background = requireView(view, R.id.v_jump_background)
            val platform = requireView(view, R.id.v_jump_platform)
            val lowerBlock = requireView(view, R.id.v_jump_lower_block)
            val avatar = requireView(view, R.id.iv_jump_avatar) as ImageView
            val goldIcon = requireView(view, R.id.iv_jump_gold) as ImageView
            return ViewLocator(view as RelativeLayout, background, platform, lowerBlock, avatar, goldIcon)
        }
    }
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
