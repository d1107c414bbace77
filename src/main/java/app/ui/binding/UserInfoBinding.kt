package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R

/**
 * The account screen (layout activity_user_information) with the Facebook and Google binding
 * states. ClickDispatcher reads the Facebook text as facebookText.
 */
class UserInfoBinding(
    @JvmField val root: LinearLayout,
    @JvmField val tvFacebookBind: TextView,
    @JvmField val tvGoogleBind: TextView
) : ViewBinding {

    @JvmField
    val facebookText: TextView = tvFacebookBind

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): UserInfoBinding {
            val tvFacebookBind = requireView(view, R.id.tv_facebook_bind) as TextView
            val tvGoogleBind = requireView(view, R.id.tv_google_bind) as TextView
            return UserInfoBinding(view as LinearLayout, tvFacebookBind, tvGoogleBind)
        }
    }
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
