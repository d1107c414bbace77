package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lannelio.wooui.views.VoiceProgress

/**
 * The voice message (layout woo_im_msg_item_audio): the bubble with the playing animation, the
 * duration and the progress, and the unread dot. The holder finds the views itself.
 */
class AudioBinding(
    @JvmField val root: LinearLayout,
    @JvmField val msgAudioContainer: FrameLayout,
    @JvmField val msgAudioDuration: TextView,
    @JvmField val msgAudioPlayingAnimation: ImageView,
    @JvmField val msgAudioUnrIndicator: ImageView,
    @JvmField val voiceProgress: VoiceProgress
) : ViewBinding {

    override fun getRoot(): View = root
}
