package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.ui.binding.LayoutLoadBinding
import app.ui.binding.LayoutNetworkBinding
import com.lannelio.flame.R

/**
 * The home tab (layout fragment_index): a drawer whose content has the popular / nearby tabs,
 * the country filter and the pager, with loading and network-error blocks, and whose right
 * panel lists countries.
 *
 * The dispatchers reach the same views under other names (also through the aliases DrawerHolder
 * and IndexBinding): drawerLayout and drawerView for the drawer and its panel, content.indicator
 * for the filter's indicator, and loadingLayout, retryLayout and contentLayout for the loading,
 * network-error and tabs blocks.
 */
class FragmentIndexBinding(
    @JvmField val root: DrawerLayout,
    @JvmField val tabsLayout: LinearLayout,
    @JvmField val prevalentTab: TextView,
    @JvmField val nearbyTab: TextView,
    @JvmField val filterLayout: LinearLayout,
    @JvmField val filterIndicator: View,
    @JvmField val pager: ViewPager,
    @JvmField val loadBinding: LayoutLoadBinding,
    @JvmField val networkBinding: LayoutNetworkBinding,
    @JvmField val rightLayout: LinearLayout,
    @JvmField val countryList: RecyclerView
) : ViewBinding {

    /** The drawer content's parts read by the dispatchers. */
    class Content(@JvmField val indicator: View)

    @JvmField
    val drawerLayout: DrawerLayout = root

    @JvmField
    val drawerView: View = rightLayout

    @JvmField
    val content: Content = Content(filterIndicator)

    @JvmField
    val loadingLayout: LayoutLoadBinding = loadBinding

    @JvmField
    val retryLayout: LayoutNetworkBinding = networkBinding

    @JvmField
    val contentLayout: View = tabsLayout

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentIndexBinding {
            // The first missing ID throws NullPointerException naming that resource.
            val tabsLayout = requireView(view, R.id.ll_tabs) as LinearLayout
            val prevalentTab = requireView(view, R.id.tv_prevalent) as TextView
            val nearbyTab = requireView(view, R.id.tv_nearby) as TextView
            val filterLayout = requireView(view, R.id.ll_filter) as LinearLayout
            val filterIndicator = requireView(view, R.id.v_filter_indicator)
            val pager = requireView(view, R.id.vp_index) as ViewPager
            val loadBinding = LayoutLoadBinding.bind(requireView(view, R.id.ll_load))
            val networkBinding = LayoutNetworkBinding.bind(requireView(view, R.id.ll_network))
            val rightLayout = requireView(view, R.id.ll_right) as LinearLayout
            val countryList = requireView(view, R.id.rv_country) as RecyclerView
            return FragmentIndexBinding(
                view as DrawerLayout, tabsLayout, prevalentTab, nearbyTab, filterLayout, filterIndicator,
                pager, loadBinding, networkBinding, rightLayout, countryList
            )
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentIndexBinding {
            val view = inflater.inflate(R.layout.fragment_index, parent, false)
            if (attachToParent) {
                parent!!.addView(view)
            }
            return bind(view)
        }
    }
}

private fun requireView(view: View, id: Int): View {
    val found: View? = ViewBindings.findChildViewById(view, id)
    return found ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
