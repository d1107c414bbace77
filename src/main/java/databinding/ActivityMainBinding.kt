package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lannelio.wooui.views.QuickMatchView
import com.lannelio.wooui.views.WooViewPager

/**
 * The home shell (layout activity_main): the tab pager, the bottom navigation and the quick
 * match bubble. MainActivity finds the views itself.
 *
 * Other code reaches the same views under other names (also through the aliases MainBinding
 * and MainActivityBinding): bottomNavigation, pager, matchView, and quickMatchButton for the
 * bubble.
 */
class ActivityMainBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val bottomNav: BottomNavigationView,
    @JvmField val flQuickMatch: FrameLayout,
    @JvmField val ivAirHeart1: ImageView,
    @JvmField val ivAirHeart2: ImageView,
    @JvmField val quickMatchView: QuickMatchView,
    @JvmField val rlQuickMatch: RelativeLayout,
    @JvmField val rlQuickMatchOut: RelativeLayout,
    @JvmField val viewPager: WooViewPager
) : ViewBinding {

    @JvmField
    val bottomNavigation: BottomNavigationView = bottomNav

    @JvmField
    val pager: WooViewPager = viewPager

    @JvmField
    val matchView: QuickMatchView = quickMatchView

    @JvmField
    val quickMatchButton: View = rlQuickMatch

    override fun getRoot(): View = root
}
