package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R

/** The VIP shop (layout activity_vip): the list of VIP packages. */
class ActivityVipBinding(
    @JvmField val root: LinearLayout,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): ActivityVipBinding {
            val found: View? = ViewBindings.findChildViewById(view, R.id.recyclerView)
            val recyclerView = found as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.recyclerView)}")
            return ActivityVipBinding(view as LinearLayout, recyclerView)
        }
    }
}
