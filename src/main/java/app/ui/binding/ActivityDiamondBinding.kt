package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R

/** The diamond shop (layout activity_diamond): the balance and the list of packages. */
class ActivityDiamondBinding(
    @JvmField val root: LinearLayout,
    @JvmField val diamondCount: TextView,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): ActivityDiamondBinding {
            val diamondCount = requireView(view, R.id.tv_diamond_count) as TextView
            val recyclerView = requireView(view, R.id.recyclerView) as RecyclerView
            return ActivityDiamondBinding(view as LinearLayout, diamondCount, recyclerView)
        }
    }
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
