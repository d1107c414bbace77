/*
 * Hides the assist fragment's view, but only when that fragment exists and is resumed, logging the
 * reason it was given.
 */
package app.otp

import android.view.View
import androidx.fragment.app.Fragment

class HideAssistTask(val assist: OtpAssist, val reason: String) : Runnable {

    override fun run() {
        val d: Fragment? = assist.fragment
        if (d != null && d.isResumed) {
            kotlin.jvm.internal.ChatKit.log(this, "Show Log Called :Minimizing Assist:Reason = $reason")
            val view = assist.fragment!!.view
            if (view != null) {
                // GONE also frees the view's space in the layout.
                view.visibility = View.GONE
            }
        }
    }
}
