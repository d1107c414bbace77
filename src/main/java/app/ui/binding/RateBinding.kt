package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R

/** The rating screen (layout activity_rate); only its loading view is driven from outside. */
class RateBinding(
    @JvmField val root: LinearLayout,
    @JvmField val loadingView: View
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): RateBinding {
            val loadingView: View = ViewBindings.findChildViewById(view, R.id.ll_loading)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ll_loading)}")
            return RateBinding(view as LinearLayout, loadingView)
        }
    }
}
