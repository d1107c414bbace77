package databinding

import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R
import com.lannelio.wooui.views.videoplayer.WooVideoStrategyPlayer

/**
 * The strategy video call screen (layout activity_video_strategy): the caller's video and
 * details while ringing, the accept / reject / cancel buttons, and after answering the camera
 * preview, the call controls and the timer.
 *
 * The activity's listeners use other names for some views: voiceButton and icoAudioMuteCallOff
 * (the audio control), pvStrategyRoot (the player), videoView (the camera preview),
 * callerAvatar (the caller's avatar) and txvTimerCount (the timer text).
 */
class VideoStrategyBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val ivBg: ImageView,
    @JvmField val player: WooVideoStrategyPlayer,
    @JvmField val surfaceView: SurfaceView,
    @JvmField val gifStrategyTop: ImageView,
    @JvmField val icoLocalBig: ImageView,
    @JvmField val icoLocalSmall: ImageView,
    @JvmField val icoRemoteBig: ImageView,
    @JvmField val icoRemoteSmall: ImageView,
    @JvmField val llInfo: LinearLayout,
    @JvmField val ivCallUser: ImageView,
    @JvmField val tvCallUser: TextView,
    @JvmField val ivFlag: ImageView,
    @JvmField val tvCountry: TextView,
    @JvmField val ivLevel: ImageView,
    @JvmField val ivVip: ImageView,
    @JvmField val llHumanVerify: LinearLayout,
    @JvmField val tvGender: TextView,
    @JvmField val tvHeight: TextView,
    @JvmField val tvDistance: TextView,
    @JvmField val rlWait: RelativeLayout,
    @JvmField val llWait: LinearLayout,
    @JvmField val tvWait: TextView,
    @JvmField val tvWaitTime: TextView,
    @JvmField val ivAccept: ImageView,
    @JvmField val ivReject: ImageView,
    @JvmField val ivCancel: ImageView,
    @JvmField val llTimer: LinearLayout,
    @JvmField val tvTimer: TextView,
    @JvmField val rlControl: RelativeLayout,
    @JvmField val ivAudioControl: ImageView,
    @JvmField val ivCameraSwitch: ImageView,
    @JvmField val llHangUp: LinearLayout,
    @JvmField val llHangUpVideo: LinearLayout,
    @JvmField val llRestartCall: LinearLayout
) : ViewBinding {

    @JvmField
    val voiceButton: ImageView = ivAudioControl

    @JvmField
    val icoAudioMuteCallOff: ImageView = ivAudioControl

    @JvmField
    val pvStrategyRoot: WooVideoStrategyPlayer = player

    @JvmField
    val videoView: SurfaceView = surfaceView

    @JvmField
    val callerAvatar: ImageView = ivCallUser

    @JvmField
    val txvTimerCount: TextView = tvTimer

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): VideoStrategyBinding {
            // The first missing ID throws NullPointerException naming that resource.
            return VideoStrategyBinding(
                view as RelativeLayout,
                requireView(view, R.id.iv_bg) as ImageView,
                requireView(view, R.id.player) as WooVideoStrategyPlayer,
                requireView(view, R.id.surface_view) as SurfaceView,
                requireView(view, R.id.gif_strategy_top) as ImageView,
                requireView(view, R.id.ico_local_big) as ImageView,
                requireView(view, R.id.ico_local_small) as ImageView,
                requireView(view, R.id.ico_remote_big) as ImageView,
                requireView(view, R.id.ico_remote_small) as ImageView,
                requireView(view, R.id.ll_info) as LinearLayout,
                requireView(view, R.id.iv_call_user) as ImageView,
                requireView(view, R.id.tv_call_user) as TextView,
                requireView(view, R.id.iv_flag) as ImageView,
                requireView(view, R.id.tv_country) as TextView,
                requireView(view, R.id.iv_level) as ImageView,
                requireView(view, R.id.iv_vip) as ImageView,
                requireView(view, R.id.ll_humanVerify) as LinearLayout,
                requireView(view, R.id.tv_gender) as TextView,
                requireView(view, R.id.tv_height) as TextView,
                requireView(view, R.id.tv_distance) as TextView,
                requireView(view, R.id.rl_wait) as RelativeLayout,
                requireView(view, R.id.ll_wait) as LinearLayout,
                requireView(view, R.id.tv_wait) as TextView,
                requireView(view, R.id.tv_wait_time) as TextView,
                requireView(view, R.id.iv_accept) as ImageView,
                requireView(view, R.id.iv_reject) as ImageView,
                requireView(view, R.id.iv_cancel) as ImageView,
                requireView(view, R.id.ll_timer) as LinearLayout,
                requireView(view, R.id.tv_timer) as TextView,
                requireView(view, R.id.rl_control) as RelativeLayout,
                requireView(view, R.id.iv_audio_control) as ImageView,
                requireView(view, R.id.iv_camera_switch) as ImageView,
                requireView(view, R.id.ll_hang_up) as LinearLayout,
                requireView(view, R.id.ll_hang_up_video) as LinearLayout,
                requireView(view, R.id.ll_restart_call) as LinearLayout
            )
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): VideoStrategyBinding =
            bind(inflater.inflate(R.layout.activity_video_strategy, null, false))
    }
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
