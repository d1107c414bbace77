package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R
import com.lannelio.flame.ui.views.PhoneBindSpinner

/** The one-step register screen (layout activity_one_register); its spinner picks the phone country code. */
class OneRegisterBinding(
    @JvmField val root: LinearLayout,
    @JvmField val phoneSpinner: PhoneBindSpinner
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): OneRegisterBinding {
            val found: View? = ViewBindings.findChildViewById(view, R.id.phone_spinner)
            val phoneSpinner = found as PhoneBindSpinner?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.phone_spinner)}")
            return OneRegisterBinding(view as LinearLayout, phoneSpinner)
        }
    }
}
