package app.ui.binding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R

/**
 * The edit-profile form (layout activity_edit_info): nickname, signature, height and weight.
 */
class EditInfoBinding(
    @JvmField val root: LinearLayout,
    @JvmField val nickname: EditText,
    @JvmField val sign: EditText,
    @JvmField val height: EditText,
    @JvmField val weight: EditText
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): EditInfoBinding {
            // The first missing ID throws NullPointerException naming that resource.
            val nickname = requireView(view, R.id.et_nickname) as EditText
            val sign = requireView(view, R.id.et_sign) as EditText
            val height = requireView(view, R.id.et_height) as EditText
            val weight = requireView(view, R.id.et_weight) as EditText
            return EditInfoBinding(view as LinearLayout, nickname, sign, height, weight)
        }
    }
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
