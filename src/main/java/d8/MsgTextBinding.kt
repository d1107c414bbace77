package d8

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R

/**
 * The content of a text message (layout woo_im_msg_item_text): the bubble with the text and,
 * below a divider line, the translation.
 */
class MsgTextBinding(
    @JvmField val root: LinearLayout,
    @JvmField val messageContentArea: LinearLayout,
    @JvmField val messageItemText: TextView,
    @JvmField val translateLay: LinearLayout,
    @JvmField val translateTopLine: View,
    @JvmField val messageItemTranslateText: TextView,
    @JvmField val translateFails: TextView,
    @JvmField val translateSuccess: TextView
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): MsgTextBinding {
            val messageContentArea = requireView(view, R.id.message_content_area) as LinearLayout
            val messageItemText = requireView(view, R.id.message_item_text) as TextView
            val translateLay = requireView(view, R.id.translate_lay) as LinearLayout
            val translateTopLine = requireView(view, R.id.translate_top_line)
            val messageItemTranslateText = requireView(view, R.id.message_item_translate_text) as TextView
            val translateFails = requireView(view, R.id.translate_fails) as TextView
            val translateSuccess = requireView(view, R.id.translate_success) as TextView
            return MsgTextBinding(
                view as LinearLayout, messageContentArea, messageItemText, translateLay,
                translateTopLine, messageItemTranslateText, translateFails, translateSuccess
            )
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): MsgTextBinding =
            bind(inflater.inflate(R.layout.woo_im_msg_item_text, null, false))
    }
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
