package d8

import android.view.View
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The whole chat fragment (layout woo_im_msg_fragment): the recording tip, the question bar, the
 * message list with its floating gift/call buttons, and the bottom input part (inputBinding).
 * MessageFragment finds the views itself.
 *
 * The message list, the input controller and the gift animation read some parts by role; those
 * fields name the same views:
 * - recyclerView (also messageList), refreshLayout: the message list (msgList) and its
 *   pull-to-refresh (srlLayout);
 * - questionBar (also questionLayout), questionText, answerContainer: the question-and-answer
 *   block (rltQa, tvQaTitle, lltQaAnswer);
 * - binding: the input part (inputBinding);
 * - giftView: the quick gift icon that the gift animation moves (ivGiftQuick);
 * - giftButton, audioCallButton, videoCallButton: the floating buttons (flGiftChat, flAudioChat,
 *   ivVideoChat); actionsLayout: the video chat label beside them (llVideoKiss), hidden while
 *   the actions panel is open;
 * - recordingLayout, recordChronometer, cancelTip, cancelIcon: the voice recording block
 *   (flPlayAudio with timer, timerTip, and timerTipContainer whose background marks "cancel").
 */
class ChatInputHolder(
    @JvmField val rootView: LinearLayout,
    @JvmField val inputBinding: ChatInputBinding,
    @JvmField val flAudioChat: FrameLayout,
    @JvmField val flGiftChat: FrameLayout,
    @JvmField val flPlayAudio: FrameLayout,
    @JvmField val ivGiftLight: ImageView,
    @JvmField val ivGiftQuick: ImageView,
    @JvmField val ivVideoChat: FrameLayout,
    @JvmField val ivVideoChatIn: ImageView,
    @JvmField val llVideoKiss: LinearLayout,
    @JvmField val lltQaAnswer: LinearLayout,
    @JvmField val msgList: RecyclerView,
    @JvmField val rltQa: RelativeLayout,
    @JvmField val srlLayout: SmartRefreshLayout,
    @JvmField val timer: Chronometer,
    @JvmField val timerTip: TextView,
    @JvmField val timerTipContainer: LinearLayout,
    @JvmField val tvQaTitle: TextView
) : ViewBinding {

    @JvmField
    val binding: ChatInputBinding = inputBinding

    @JvmField
    val recyclerView: RecyclerView = msgList

    @JvmField
    val messageList: RecyclerView = msgList

    @JvmField
    val refreshLayout: SmartRefreshLayout = srlLayout

    @JvmField
    val questionBar: RelativeLayout = rltQa

    @JvmField
    val questionLayout: RelativeLayout = rltQa

    @JvmField
    val questionText: TextView = tvQaTitle

    @JvmField
    val answerContainer: LinearLayout = lltQaAnswer

    @JvmField
    val giftView: ImageView = ivGiftQuick

    @JvmField
    val giftButton: View = flGiftChat

    @JvmField
    val audioCallButton: View = flAudioChat

    @JvmField
    val videoCallButton: View = ivVideoChat

    @JvmField
    val actionsLayout: LinearLayout = llVideoKiss

    @JvmField
    val recordingLayout: FrameLayout = flPlayAudio

    @JvmField
    val recordChronometer: Chronometer = timer

    @JvmField
    val cancelTip: TextView = timerTip

    @JvmField
    val cancelIcon: View = timerTipContainer

    override fun getRoot(): View = rootView
}
