package d8

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import app.chat.binding.InputBarBinding
import app.ui.binding.EditBinding
import app.ui.binding.RechargeBinding
import com.lannelio.woochat.chat.views.EmojiUnicodePickerView
import databinding.ModuleRechargeLayoutBinding

/**
 * The bottom part of the chat screen (bottom_layout in woo_im_msg_fragment): the text bar, the
 * emoji picker, the gift panel, the no-VIP and waiting blocks. MessageFragment finds the views
 * itself.
 *
 * The input controller, the action pager and the message list read some parts by role; those
 * fields name the same views:
 * - inputBar: the emoji picker with the text bar; emojiPicker, emojiContainer (this block);
 *   editBar: the text bar (editBinding);
 * - actionsContainer, where the "more actions" pager is added, and answerLayout, which the
 *   question-and-answer flow hides and shows: the bottom row (messageActivityBottomLayout);
 * - hintView: the waiting hint (layoutWaiting);
 * - inputLayout: the no-VIP cover over the input (rlNoVip); vipButton: the no-VIP row;
 * - rechargeBinding: the gift panel's views as GiftPanel takes them.
 */
class ChatInputBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val emoticonPickerView: EmojiUnicodePickerView,
    @JvmField val giftBinding: RechargeBinding,
    @JvmField val layoutNovip: LinearLayout,
    @JvmField val layoutWaiting: LinearLayout,
    @JvmField val messageActivityBottomLayout: LinearLayout,
    @JvmField val editBinding: EditBinding,
    @JvmField val rlNoVip: RelativeLayout
) : ViewBinding {

    @JvmField
    val inputBar: InputBarBinding = InputBarBinding(emoticonPickerView, editBinding)

    @JvmField
    val emojiPicker: EmojiUnicodePickerView = emoticonPickerView

    @JvmField
    val editBar: EditBinding = editBinding

    @JvmField
    val emojiContainer: View = root

    @JvmField
    val actionsContainer: LinearLayout = messageActivityBottomLayout

    @JvmField
    val answerLayout: LinearLayout = messageActivityBottomLayout

    @JvmField
    val hintView: View = layoutWaiting

    @JvmField
    val inputLayout: RelativeLayout = rlNoVip

    @JvmField
    val vipButton: View = layoutNovip

    @JvmField
    val rechargeBinding: ModuleRechargeLayoutBinding = ModuleRechargeLayoutBinding.bind(giftBinding.rootView)

    override fun getRoot(): View = root
}
