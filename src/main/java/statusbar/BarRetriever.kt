package statusbar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Finds or adds the headless fragment that keeps a dialog's [BarDelegate] for as long as the
 * dialog lives (the fragment is added to the dialog's child fragment manager).
 */
class BarRetriever private constructor() {

    /** Prefix of the tags the headless fragments are added under. */
    @JvmField
    val tagPrefix: String = BarRetriever::class.java.name + "."

    /** The fragment under [tag] in [manager], added there when missing. */
    fun findFragment(manager: FragmentManager, tag: String): BarFragment {
        val found = manager.findFragmentByTag(tag)
        if (found is BarFragment) {
            return found
        }
        val fragment = BarFragment()
        manager.beginTransaction().add(fragment, tag).commitNowAllowingStateLoss()
        return fragment
    }

    /** Headless fragment holding a dialog's bar delegate. */
    class BarFragment : Fragment() {
        @JvmField
        var delegate: BarDelegate? = null
    }

    object Holder {
        @JvmField
        val INSTANCE = BarRetriever()
    }
}
