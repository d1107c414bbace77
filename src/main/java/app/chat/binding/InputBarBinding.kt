package app.chat.binding

import app.ui.binding.EditBinding
import com.lannelio.woochat.chat.views.EmojiUnicodePickerView

/**
 * The two parts of the chat input bar the action pager switches between: the emoji picker and
 * the text bar.
 */
class InputBarBinding(
    @JvmField val emojiPicker: EmojiUnicodePickerView,
    @JvmField val editLayout: EditBinding
)
