package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R
import com.lannelio.flame.ui.views.PhoneBindSpinner

/** The profile completion screen (layout activity_complete_user_info); its spinner picks the phone country code. */
class CompleteUserInfoBinding(
    @JvmField val root: LinearLayout,
    @JvmField val phoneSpinner: PhoneBindSpinner
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): CompleteUserInfoBinding {
            val found: View? = ViewBindings.findChildViewById(view, R.id.phone_spinner)
            val phoneSpinner = found as PhoneBindSpinner?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.phone_spinner)}")
            return CompleteUserInfoBinding(view as LinearLayout, phoneSpinner)
        }
    }
}
