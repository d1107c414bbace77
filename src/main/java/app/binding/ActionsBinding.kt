package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager

/**
 * The "more actions" panel of the chat input (layout woo_im_msg_actions_layout): a pager of
 * action pages with a dot indicator. MessageInputController finds the views itself and passes
 * the root both as root and as panel.
 */
class ActionsBinding(
    @JvmField val root: LinearLayout,
    @JvmField val indicator: LinearLayout,
    @JvmField val panel: LinearLayout,
    @JvmField val viewPager: ViewPager,
    variant: Int
) : ViewBinding {

    override fun getRoot(): View = root
}
