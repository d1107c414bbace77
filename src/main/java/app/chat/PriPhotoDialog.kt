/*
 * A dialog fragment that fills the screen with no visible dim and shows a tip text plus two
 * clickable views. onCreateView checks that all four child views exist before building the binding
 * and throws, naming the first missing ID, if any is absent. The tip is rendered from the shared
 * tipHtml string at view creation, so it must be set before the dialog is shown. onStart then
 * resizes the window and sets its gravity and dim settings.
 */
package app.chat

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.callbacks.ClickDispatcher
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StyleRes
import app.ui.binding.HotHeadBinding
import app.ui.dispatch.ViewClickListener

open class PriPhotoDialog : DialogFragment() {
    lateinit var binding: HotHeadBinding
    var listener: Listener? = null
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style is applied in onCreate, before the dialog and its window are created.
        setStyle(STYLE_NO_TITLE, StyleRes.priPhoto)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutRes.dialog_pri_photo, container, false)
        var missingId = IdRes.iv_cancel
        val ivCancel = ViewBindings.findChildViewById(view, missingId) as ImageView?
        if (ivCancel != null) {
            missingId = IdRes.iv_imgTop
            val ivImgTop = ViewBindings.findChildViewById(view, missingId) as ImageView?
            if (ivImgTop != null) {
                missingId = IdRes.tv_confirm
                val tvConfirm = ViewBindings.findChildViewById(view, missingId) as TextView?
                if (tvConfirm != null) {
                    missingId = IdRes.tv_des
                    val tvDes = ViewBindings.findChildViewById(view, missingId) as TextView?
                    if (tvDes != null) {
                        // The binding is kept in the lateinit field, so reading it before
                        // onCreateView has run throws.
                        binding = HotHeadBinding(view as RelativeLayout, ivCancel, ivImgTop, tvConfirm, tvDes)
                        // tipHtml is read once here, so changing it later does not update a dialog
                        // already on screen.
                        tvDes.text = Html.fromHtml(tipHtml)
                        (binding.headImage as ImageView).setOnClickListener(ViewClickListener(this, 25))
                        (binding.nameText as TextView).setOnClickListener(ClickDispatcher(this, 22))
                        // The returned view is the same root that was inflated and wrapped in the
                        // binding.
                        return binding.rootView as RelativeLayout
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with missingId naming that view.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    open interface Listener {
    }

    companion object {
        /**
         * Shared by every instance of the dialog, not set per dialog.
         */
        @JvmField
        var tipHtml = ""
    }
    final override fun onStart() {
        super.onStart()
        // Window attributes are changed after super.onStart, once the dialog and its window exist.
        val window = dialog!!.window
        val params = window!!.attributes
        // FLAG_DIM_BEHIND is set but dimAmount is 0, so nothing behind the dialog is visibly
        // darkened.
        params.dimAmount = 0f
        params.gravity = Gravity.CENTER
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

}
