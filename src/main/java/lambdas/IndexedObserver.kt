package lambdas

import androidx.lifecycle.Observer
import com.lannelio.flame.ui.main.MainActivity

/**
 * Observer picked by kind.
 * 11: whether the quick-match entry is open for the user (open-match type "3"): the main screen
 * (target) shows or hides it.
 */
class IndexedObserver(@JvmField val target: Any, @JvmField val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            11 -> {
                val activity = target as MainActivity
                activity.visible = value == true
                activity.updateQuickMatch()
            }
        }
    }
}
