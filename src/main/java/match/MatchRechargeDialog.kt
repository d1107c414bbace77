/*
 * Dialog with a coin hint and a buy button. onCreateView checks that both text views exist and
 * wraps them in a MatchRechargeBinding of type 3. It then fills match_hint_recharge from
 * MatchRepository's coin settings. Taps on the buy button go to a ClickDispatcher built with this
 * dialog and code 8.
 */
package match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import bindings.MatchRechargeBinding
import app.callbacks.ClickDispatcher
import com.lannelio.flame.R
import app.dialog2.BaseDialog

open class MatchRechargeDialog : BaseDialog() {

    lateinit var binding: MatchRechargeBinding

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Needs the dialog and its window to exist already. Adjust-resize makes the window resize
        // when the soft keyboard opens.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val view = inflater.inflate(R.layout.dialog_match_recharge, container, false)
        val tvBuyNow = ViewBindings.findChildViewById(view, R.id.tv_buy_now) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_buy_now))
        val tvContent = ViewBindings.findChildViewById(view, R.id.tv_content) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_content))
        binding = MatchRechargeBinding(view as LinearLayout, 3, tvBuyNow, tvContent)
        // The same coin value fills both placeholders of the string.
        val coins = "${MatchRepository.Holder.INSTANCE.coinSettings.getOpenOfCoin()}"
        (binding.tvContent as TextView).text = resources.getString(R.string.match_hint_recharge, coins, coins)

        (binding.tvBuyNow as TextView).setOnClickListener(ClickDispatcher(this, 8))

        // Both branches return the same root, whatever the type.
        return when (binding.type) {
            3 -> binding.rootView as LinearLayout
            else -> binding.rootView as LinearLayout
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
