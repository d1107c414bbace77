package bindings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import k1.a_2

/**
 * The "not enough coins to match" dialog (layout dialog_match_recharge). MatchRechargeDialog
 * finds the views itself; type tells which root view it returns.
 */
class MatchRechargeBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val type: Int,
    @JvmField val tvBuyNow: TextView,
    @JvmField val tvContent: TextView
) : a_2, ViewBinding {

    override fun getRoot(): View = rootView
}
