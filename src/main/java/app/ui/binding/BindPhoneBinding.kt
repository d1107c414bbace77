package app.ui.binding

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R
import com.lannelio.flame.ui.views.PhoneBindSpinner

/**
 * The bind-phone popup (layout pop_bind_phone) of UserInfoPage. Its listeners read the phone
 * field as etPhone or phoneInput, the code field as etCode or codeInput and the send-code button
 * as btnSendCode, sendButton or actionButton: each pair names the same view.
 */
class BindPhoneBinding(
    @JvmField val root: FrameLayout,
    @JvmField val spinner: PhoneBindSpinner,
    @JvmField val etPhone: EditText,
    @JvmField val etCode: EditText,
    @JvmField val btnSendCode: TextView,
    @JvmField val btnBind: TextView,
    @JvmField val btnClose: TextView,
    @JvmField val progressBar: ProgressBar
) : ViewBinding {

    @JvmField
    val phoneInput: EditText = etPhone

    @JvmField
    val codeInput: EditText = etCode

    @JvmField
    val sendButton: TextView = btnSendCode

    @JvmField
    val actionButton: TextView = btnSendCode

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): BindPhoneBinding = BindPhoneBinding(
            view as FrameLayout,
            requireView(view, R.id.spinner) as PhoneBindSpinner,
            requireView(view, R.id.et_phone) as EditText,
            requireView(view, R.id.et_code) as EditText,
            requireView(view, R.id.tv_send_code) as TextView,
            requireView(view, R.id.tv_bind) as TextView,
            requireView(view, R.id.tv_close) as TextView,
            requireView(view, R.id.progress_bar) as ProgressBar
        )

        private fun requireView(view: View, id: Int): View {
            val found: View? = ViewBindings.findChildViewById(view, id)
            return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        }
    }
}
