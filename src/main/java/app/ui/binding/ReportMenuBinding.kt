package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The report menu of a video page (the rl_report block of item_video_page). UserProfileBinding
 * builds it from views it has already found, so there is no bind here. The select text and kind
 * are taken but not kept.
 */
class ReportMenuBinding(
    private val rootView: RelativeLayout,
    block: ImageView,
    noInterested: ImageView,
    report: ImageView,
    select: TextView,
    kind: Int
) : ViewBinding {

    /** Opens the report screen for the video's user. */
    @JvmField
    val reportView: View = report

    /** Marks the video as not interesting. */
    @JvmField
    val dislikeView: View = noInterested

    /** Asks for the user's info (the block entry). */
    @JvmField
    val infoView: View = block

    // Java callers use both forms
    fun root(): RelativeLayout = rootView

    override fun getRoot(): RelativeLayout = rootView
}
