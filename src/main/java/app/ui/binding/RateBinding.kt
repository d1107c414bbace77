package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.lannelio.flame.R
import kotlin.jvm.internal.f_2

/** The rating screen (layout activity_rate); only its loading view is driven from outside. */
class RateBinding(
    @JvmField val root: LinearLayout,
    @JvmField val loadingView: View
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): RateBinding {
            val loadingView: View = f_2.v(R.id.ll_loading, view)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ll_loading)}")
            return RateBinding(view as LinearLayout, loadingView)
        }
    }
}
