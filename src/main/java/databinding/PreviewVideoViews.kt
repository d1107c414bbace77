package databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lannelio.wooui.views.videoplayer.WooVideoStrategyPlayer

/**
 * The incoming video-call preview (layout activity_preview_video_strategy): the caller's video,
 * details and the accept / reject buttons. PreviewVideoStrategyActivity finds the views itself.
 */
class PreviewVideoViews(
    @JvmField val root: RelativeLayout,
    @JvmField val ivAccept: ImageView,
    @JvmField val ivLevel: ImageView,
    @JvmField val ivReject: ImageView,
    @JvmField val llHumanVerify: RelativeLayout,
    @JvmField val player: WooVideoStrategyPlayer,
    @JvmField val tvCallUser: TextView,
    @JvmField val tvCountry: TextView,
    @JvmField val tvDistance: TextView,
    @JvmField val tvGender: TextView,
    @JvmField val tvHeight: TextView
) : ViewBinding {

    override fun getRoot(): View = root
}
