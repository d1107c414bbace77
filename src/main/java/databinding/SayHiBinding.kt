package databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The batch greeting popup (layout pop_batch_say_hi). BatchSayHiPopup finds the views itself.
 * The popup and its helpers read the greeting field as contentEdit, inputEdit or input, and the
 * word count (shown while the field has focus) as wordCountView or focusView.
 */
class SayHiBinding(
    @JvmField val root: LinearLayout,
    etContent: EditText,
    ivClose: ImageView,
    ivHeart: ImageView,
    llCommit: LinearLayout,
    rlContent: RelativeLayout,
    tvCommit: TextView,
    tvTitle: TextView,
    tvWordNum: TextView
) : ViewBinding {

    @JvmField
    val contentEdit: EditText = etContent

    @JvmField
    val inputEdit: EditText = etContent

    @JvmField
    val input: EditText = etContent

    @JvmField
    val closeView: ImageView = ivClose

    @JvmField
    val commitLayout: LinearLayout = llCommit

    @JvmField
    val commitView: TextView = tvCommit

    @JvmField
    val titleView: TextView = tvTitle

    @JvmField
    val wordCountView: TextView = tvWordNum

    @JvmField
    val focusView: View = tvWordNum

    override fun getRoot(): View = root
}
