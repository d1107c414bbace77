/*
 * Scroll listener for a ToolTipPopup. On each scroll change while window e is showing, it makes
 * one of d.a and d.b visible and the other invisible, based on whether the window sits above its
 * anchor.
 */
package app.tooltip

import android.view.View
import android.view.ViewTreeObserver
import com.facebook.login.widget.ToolTipPopup

class TooltipScrollListener(val popup: ToolTipPopup) :
    ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        // Nothing changes when b.get() or e is null.
        if (popup.b.get() == null) return
        val popupWindow = popup.e ?: return
        if (popupWindow.isShowing) {
            if (popupWindow.isAboveAnchor) {
                popup.d?.a?.visibility = View.INVISIBLE
                popup.d?.b?.visibility = View.VISIBLE
            } else {
                popup.d?.a?.visibility = View.VISIBLE
                popup.d?.b?.visibility = View.INVISIBLE
            }
        }
    }

}
