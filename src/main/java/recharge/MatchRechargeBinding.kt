package recharge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lannelio.flame.R
import hotheader.HotHeaderBinding

/**
 * The floating call bubble (layout layout_float_view): a full-screen frame
 * (ll_out_float_view_out) holding the bubble (ll_out_float_view). The caller adds root to the
 * activity content itself.
 */
class MatchRechargeBinding(
    @JvmField val root: FrameLayout,
    @JvmField val header: HotHeaderBinding
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): MatchRechargeBinding {
            val found: View? = ViewBindings.findChildViewById(view, R.id.ll_out_float_view)
            val container = found as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ll_out_float_view)}")
            val root = view as FrameLayout
            return MatchRechargeBinding(root, HotHeaderBinding(root, container))
        }

        /** Inflates with the parent's layout params but does not attach. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): MatchRechargeBinding =
            bind(inflater.inflate(R.layout.layout_float_view, parent, false))
    }
}
