package app.chat.holder

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R
import com.lannelio.wooui.views.BlissRefreshLayout

/**
 * The message box (layout fragment_recent_contacts): the conversation list sits in a refresh
 * layout.
 */
class RecentContactsBinding(
    @JvmField val root: LinearLayout,
    @JvmField val refreshLayout: BlissRefreshLayout
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): RecentContactsBinding {
            val refreshLayout = requireView(view, R.id.srl_recent_contacts) as BlissRefreshLayout
            return RecentContactsBinding(view as LinearLayout, refreshLayout)
        }
    }
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
