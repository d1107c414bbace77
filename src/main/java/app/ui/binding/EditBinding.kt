package app.ui.binding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The text bar of the chat input (msg_text_layout in woo_im_msg_fragment). MessageFragment finds
 * the views and passes the bar's RelativeLayout twice: as root and as the call layout.
 *
 * The input controller reads the views by role: the voice/keyboard switches, the send and "more
 * actions" buttons, the record button, the text field (inputText, also editText) and the
 * switch container.
 */
class EditBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val audioRecord: Button,
    @JvmField val audioTextSwitchFL: FrameLayout,
    @JvmField val btnAudioMsg: ImageView,
    @JvmField val btnMoreFuntionInText: ImageView,
    @JvmField val btnTextMsg: ImageView,
    @JvmField val buttonSendMessage: TextView,
    @JvmField val editTextMsg: EditText,
    @JvmField val moreFL: FrameLayout,
    @JvmField val sendFL: FrameLayout,
    @JvmField val switchFL: FrameLayout,
    msgTextRoot: RelativeLayout
) : ViewBinding {

    /** Switches to voice input. */
    @JvmField
    val voiceSwitch: View = btnAudioMsg

    /** Switches back to the keyboard. */
    @JvmField
    val keyboardSwitch: View = btnTextMsg

    @JvmField
    val sendButton: View = buttonSendMessage

    @JvmField
    val actionsButton: View = btnMoreFuntionInText

    @JvmField
    val recordButton: Button = audioRecord

    @JvmField
    val inputText: EditText = editTextMsg

    @JvmField
    val editText: EditText = editTextMsg

    @JvmField
    val inputContainer: FrameLayout = audioTextSwitchFL

    @JvmField
    val callLayout: RelativeLayout = msgTextRoot

    override fun getRoot(): View = root
}
