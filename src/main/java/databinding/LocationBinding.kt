package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding

/**
 * The location message (layout woo_im_msg_item_location): the avatar and the VIP and non-VIP
 * variants, one of which is shown. The holder finds the views itself.
 */
class LocationBinding(
    @JvmField val root: LinearLayout,
    @JvmField val ivHeadLocation: ImageView,
    @JvmField val rlLocationNovip: RelativeLayout,
    @JvmField val rlLocationVip: RelativeLayout
) : ViewBinding {

    override fun getRoot(): View = root
}
