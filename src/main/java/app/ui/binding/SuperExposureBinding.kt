package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The "no greetings left" popup (layout pop_batch_super_exposure). BatchSayHiPopup finds the
 * views itself and reads them by role: the close text (clickLayout), the commit row (extraView),
 * and the title, content and commit texts.
 */
class SuperExposureBinding(
    @JvmField val root: LinearLayout,
    close: TextView,
    commitLayout: LinearLayout,
    commitText: TextView,
    content: TextView,
    title: TextView
) : ViewBinding {

    @JvmField
    val clickLayout: View = close

    @JvmField
    val extraView: View = commitLayout

    @JvmField
    val titleView: TextView = title

    @JvmField
    val contentView: TextView = content

    @JvmField
    val commitView: TextView = commitText

    override fun getRoot(): View = root
}
