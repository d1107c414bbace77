/*
 * Builds a full-screen pop-up for an HtmlActivity with a close button, a label and a horizontal
 * list driven by GiftLevelRankAdapter. Item clicks go to AppItemClickListener, which receives this
 * instance and so can reach popup, adapter and listener. The constructor only prepares the window;
 * no show call or data load is made here.
 */
package app.dialog2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.GiftLevelRankAdapter
import com.lannelio.flame.ui.webview.HtmlActivity
import res.LayoutIds
import res.ViewIds

class UpiPayPopup(activity: HtmlActivity) {
    /**
     * Assigned at the end of init. The close handler reads it only when clicked, so it is set by
     * the time any click can occur.
     */
    @JvmField
    var popup: PopupWindow? = null
    @JvmField
    var adapter: GiftLevelRankAdapter? = null

    interface UpiPayCallback

    @JvmField
    var listener: UpiPayCallback? = null

    init {
        val contentView = View.inflate(activity, LayoutIds.dialog_upi_pay, null)
        // Each required view throws with its resource name if missing, and the root must be a
        // RelativeLayout.
        val ivClose: View = ViewBindings.findChildViewById(contentView, ViewIds.iv_close) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + contentView.resources.getResourceName(ViewIds.iv_close)
            )
        val rvUpi = ViewBindings.findChildViewById(contentView, ViewIds.rv_upi) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + contentView.resources.getResourceName(ViewIds.rv_upi)
            )
        val tvWith = ViewBindings.findChildViewById(contentView, ViewIds.tv_payWith) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + contentView.resources.getResourceName(ViewIds.tv_payWith)
            )
        val rootLayout = contentView as RelativeLayout

        ivClose.setOnClickListener {
            popup?.dismiss()
        }

        // A horizontal list that is not reversed.
        rvUpi.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        adapter = GiftLevelRankAdapter(7)
        rvUpi.adapter = adapter

        // Registered after the adapter is created; the non-null assertion holds because adapter
        // was assigned just above.
        adapter!!.setOnItemClickListener(AppItemClickListener(this))

        popup = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popup?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Focusable with outside touches enabled, so the window can take keyboard input. The soft
        // input mode resizes the content when the keyboard opens.
        popup?.isFocusable = true
        popup?.isOutsideTouchable = true
        popup?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }
}
