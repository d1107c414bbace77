package bindings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The "not enough coins to match" dialog (layout dialog_match_recharge). MatchRechargeDialog
 * finds the views itself; type tells which root view it returns.
 */
class MatchRechargeBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val type: Int,
    @JvmField val tvBuyNow: TextView,
    @JvmField val tvContent: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView
}
