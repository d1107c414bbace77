package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The login entry screen (layout activity_login_index). LoginIndexActivity finds the views
 * itself; the Google entry is also read as googleLogin.
 */
class LoginIndexBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val llFacebook: LinearLayout,
    @JvmField val llGoogle: LinearLayout,
    @JvmField val tvPrivacyPolicy: TextView,
    @JvmField val tvUserAgreement: TextView
) : ViewBinding {

    @JvmField
    val googleLogin: LinearLayout = llGoogle

    override fun getRoot(): View = root
}
