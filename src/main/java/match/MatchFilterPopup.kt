/*
 * Shows a popup of match filter labels from match_filter_array, laid out by FlowLayoutManager.
 * Tapping a label highlights it, and the confirm button starts a VIP info request. The inner
 * FilterAdapter reads the popup's selectedIndex on every bind, so a tap only has to set the index
 * and refresh the list. On confirm, the listener must be a MatchPanelListener. Its owner fragment
 * supplies the loading text, the activity and the request tag.
 */
package match

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lannelio.flame.R
import com.lannelio.flame.ui.main.MatchFragment.MatchPanelListener
import com.lannelio.flame.ui.main.VipDialogCallback
import com.lannelio.flame.ui.userinfo.FlowLayoutManager
import com.lannelio.wooui.activity.BaseWooActivity
import app.listener.OnItemChildClickListener
import listener.OnItemClickListener
import app.res.CommonStrings
import app.support.VipManager

class MatchFilterPopup(context: Context) : PopupWindow(context) {

    /**
     * Has no members; confirm casts it to MatchPanelListener to reach the owning fragment.
     */
    interface FilterCallback

    var listener: FilterCallback? = null

    /**
     * Starts at the first label; FilterAdapter compares each row's position with it.
     */
    @JvmField
    var selectedIndex = 0
    @JvmField
    var pendingIndex = 0

    @JvmField
    val adapter = FilterAdapter()

    init {
        // Inflated with no parent, so the popup's width and height below decide its size.
        val root = LayoutInflater.from(context).inflate(R.layout.pop_match_filter, null, false)
        val recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerView) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recyclerView))
        val tvConfirm = ViewBindings.findChildViewById(root, R.id.tv_confirm) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_confirm))

        contentView = root as LinearLayout
        // A non-null background together with outside touch lets a tap outside the popup dismiss
        // it.
        setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        isOutsideTouchable = true
        isFocusable = true

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // An empty array gives a popup with no labels, and selectedIndex then matches no row.
        val list = listOf(*context.resources.getStringArray(R.array.match_filter_array))
        adapter.setList(list)
        recyclerView.layoutManager = FlowLayoutManager()

        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(OnItemClickListener { _, position ->
            selectedIndex = position
            this.adapter.notifyDataSetChanged()
        })

        tvConfirm.setOnClickListener {
            // Without a listener, confirm does nothing.
            val current = listener
            if (current != null) {
                val panelListener = current as MatchPanelListener
                val fragment: Fragment = panelListener.owner
                val loadingText = fragment.resources.getString(CommonStrings.str_loading)
                val activity = fragment.activity
                // The loading text is only shown on a BaseWooActivity; other activities still get
                // the VIP request.
                if (activity is BaseWooActivity) {
                    // Show the loading text on the host activity
                    val loadingDialog = activity.loadingDialog
                    loadingDialog.message = loadingText
                    if (loadingDialog.binding != null && !TextUtils.isEmpty(loadingText)) {
                        loadingDialog.binding.title.text = loadingText
                    }
                    val handler = activity.handler
                    // Message 10001 is cleared before it is posted again with a 200 ms delay, so
                    // repeated taps leave only one pending.
                    handler.removeMessages(10001)
                    handler.sendEmptyMessageDelayed(10001, 200L)
                }
                // The fragment's toString is the request's first argument, and the panel listener
                // goes to VipDialogCallback.
                VipManager.InstanceHolder.INSTANCE.requestVipInfo(fragment.toString(), VipDialogCallback(panelListener))
            }
        }
    }


    inner class FilterAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_match_filter, null
        ) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val itemView = holder.itemView
            val label = ViewBindings.findChildViewById(itemView, R.id.tv_match_filter_label) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_match_filter_label))
            itemView as LinearLayout
            // With selectedIndex 2, only the third label is marked selected.
            label.isSelected = selectedIndex == holder.adapterPosition
            label.text = item
        }
    }
}
