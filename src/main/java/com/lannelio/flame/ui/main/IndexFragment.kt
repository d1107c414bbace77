/*
 * Shows a two-page pager, with a prevalent list and a nearby list under styled tabs, and a
 * right-hand drawer holding a country list that filters the prevalent page. In right-to-left
 * locales setupViews reverses the page order, so tab positions and pager indexes differ;
 * updateTabStyle, onClick and refreshCountryFilter each convert between them. Loaded countries
 * reach onDataLoaded, which passes a leading "all" entry to CountrySelectCallback.
 * updateCountryList marks the selected value in the adapter's extra and pushes it to the prevalent
 * page. The EventBus registration at the end of setupViews is paired with the unregister in
 * onDestroyView.
 */
package com.lannelio.flame.ui.main

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.lannelio.flame.R
import com.lannelio.flame.ui.vip.VipActivity
import com.lannelio.woodata.entities.response.CountryRe
import com.lannelio.woodata.event.PayFinishEvent
import com.lannelio.woodata.local.KeyValueData
import com.lannelio.wooui.activity.BaseWooActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import app.adapter.MultiItemAdapter
import app.adapter.FragmentPagerListAdapter
import analytics.AnalyticsHelper
import base.WooBaseFragment
import app.callbacks.ClickDispatcher
import com.lannelio.flame.ui.main.CountrySelectCallback
import app.ui.dispatch.ViewClickListener
import databinding.FragmentIndexBinding
import app.ui.binding.ListFragmentBinding
import app.nearby.NearbyFragment
import com.lannelio.flame.ui.main.ItemSelectCallback
import app.prevalent.CountryListRefreshTask
import app.prevalent.PrevalentFragment
import app.support.VipManager

class IndexFragment : WooBaseFragment<IndexViewModel, FragmentIndexBinding, Any?>(), ViewPager.OnPageChangeListener, View.OnClickListener {
    @JvmField
    var allLabel: String = ""
    @JvmField
    var countryAdapter: MultiItemAdapter? = null
    /**
     * Holds the two pages in pager order, so after an RTL reversal index 0 is the nearby page.
     */
    lateinit var fragments: ArrayList<Fragment>
    @JvmField
    var isRtl = false

    private val indexBinding: FragmentIndexBinding
        get() = binding as FragmentIndexBinding

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // The key this.toString() matches the key passed to every requestVipInfo call here, so
        // pending VIP callbacks for this fragment are dropped with the view.
        VipManager.InstanceHolder.INSTANCE.clearCallbacks(this.toString())
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        updateTabStyle(position)
    }

    fun updateTabStyle(pos: Int) {
        var position = pos

        // Converts a pager index to a tab index; with two pages in RTL, pager position 0 becomes 1
        // and styles the nearby tab.
        if (isRtl) position = fragments.size - 1 - position

        if (position == 0) {
            indexBinding.prevalentTab.setTextColor(resources.getColor(R.color.black))
            indexBinding.prevalentTab.textSize = 20f
            indexBinding.prevalentTab.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            indexBinding.prevalentTab.isSelected = true

            indexBinding.nearbyTab.setTextColor(resources.getColor(R.color.color_595959))
            indexBinding.nearbyTab.textSize = 15f
            indexBinding.nearbyTab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            indexBinding.nearbyTab.isSelected = false

            // The filter entry is shown only while the prevalent page is current.
            indexBinding.filterLayout.visibility = View.VISIBLE
        } else if (position == 1) {
            indexBinding.nearbyTab.setTextColor(resources.getColor(R.color.black))
            indexBinding.nearbyTab.textSize = 20f
            indexBinding.nearbyTab.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            indexBinding.nearbyTab.isSelected = true

            indexBinding.prevalentTab.setTextColor(resources.getColor(R.color.color_595959))
            indexBinding.prevalentTab.textSize = 15f
            indexBinding.prevalentTab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            indexBinding.prevalentTab.isSelected = false

            indexBinding.filterLayout.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        if (view === indexBinding.prevalentTab) {
            // In RTL the prevalent page sits at pager index 1 because the list was reversed.
            indexBinding.pager.currentItem = if (isRtl) 1 else 0
        } else if (view === indexBinding.nearbyTab) {
            indexBinding.pager.currentItem = if (isRtl) 0 else 1
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return FragmentIndexBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onResume() {
        super.onResume()
        (activity as BaseWooActivity).setStatusFontColor(true)

        // The root is a DrawerLayout, so the quick-match control is hidden when the fragment
        // resumes with the country drawer open.
        val isOpend = indexBinding.root.isDrawerOpen(indexBinding.rightLayout)
        if (activity is MainActivity) {
            (activity as MainActivity).also {
                it.setQuickMatchHidden(isOpend)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayFinishEvent(event: PayFinishEvent) {
        // The callback is keyed by this fragment's string so that onDestroyView can clear it.
        VipManager.InstanceHolder.INSTANCE.requestVipInfo(this.toString(), object : VipManager.VipCallback {
            // The new VIP state reloads the list of the selected country.
            override fun onSuccess(memberState: Int) = refreshCountryFilter(countryAdapter?.extra as String?)
            override fun onFailure() {}
        })
    }

    override fun setupViews() {
        allLabel = resources.getString(R.string.index_all)

        val locale = Locale.getDefault()
        // Only the default locale is checked; the result decides the page order and every later
        // index mapping.
        isRtl = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
        fragments = ArrayList()
        fragments.add(PrevalentFragment())
        fragments.add(NearbyFragment())

        if (isRtl) {
            // After reversal the prevalent page is last, so RTL users swipe toward it as their
            // start.
            Collections.reverse(fragments)
        }
        indexBinding.pager.adapter = FragmentPagerListAdapter(childFragmentManager, fragments)
        indexBinding.pager.currentItem = 0
        // With two pages the limit is 1, which keeps the neighbouring page alive while the other
        // is shown.
        indexBinding.pager.offscreenPageLimit = fragments.size - 1
        indexBinding.pager.addOnPageChangeListener(this)

        indexBinding.prevalentTab.setOnClickListener(this)
        indexBinding.nearbyTab.setOnClickListener(this)

        if (isRtl) {
            // Overrides the earlier setting of 0 so that RTL also opens on the prevalent page, now
            // at the last index.
            indexBinding.pager.currentItem = fragments.size - 1
            updateTabStyle(fragments.size - 1)
        } else {
            updateTabStyle(0)
        }

        val toggle = DrawerToggle(this, activity, indexBinding.root)
        // The drawer cannot be swiped open; it opens only through code.
        indexBinding.root.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        indexBinding.root.addDrawerListener(toggle)
        indexBinding.filterLayout.setOnClickListener(ViewClickListener(this, 5))
        toggle.syncState()

        countryAdapter = MultiItemAdapter()
        indexBinding.countryList.layoutManager = LinearLayoutManager(context)
        indexBinding.countryList.adapter = countryAdapter
        countryAdapter!!.setOnItemClickListener(ItemClickHandler(this))

        (viewModel as IndexViewModel).urlData.observe(
            viewLifecycleOwner, app.callbacks.CallbackDispatcher(this, 12)
        )

        (viewModel as IndexViewModel).errorData.observe(
            viewLifecycleOwner, app.callbacks2.CallbackDispatcher(this, 10)
        )

        indexBinding.loadBinding.container.setOnTouchListener(TouchBlockListener(0))
        (indexBinding.networkBinding.networkLayout as LinearLayout).setOnClickListener(ClickDispatcher(this, 4))

        (viewModel as IndexViewModel).loadCountries()

        // Registration comes after the adapter exists, because a pay event calls
        // refreshCountryFilter, which reads countryAdapter.
        EventBus.getDefault().register(this)
    }

    fun refreshCountryFilter(country: String?) {
        // Pager index of the prevalent page, which is 0 normally and 1 in RTL.
        val pos = if (isRtl) 1 else 0
        // instantiateItem is used to reach the page fragment, which is then checked to be a
        // PrevalentFragment before use.
        val f = indexBinding.pager.adapter!!.instantiateItem(
            indexBinding.pager, pos
        ) as Fragment?
        if (f != null && f is PrevalentFragment) {
            val pF = f
            val pFB = pF.binding
            if (pFB != null) {
                val refresh = (pFB as ListFragmentBinding).refreshLayout
                // Nothing happens if the page's binding or refresh layout is not yet created, so
                // the selection is kept only in the adapter.
                if (refresh != null) {
                    refresh.setEnableRefresh(true)
                    refresh.setEnableLoadMore(true)
                    pF.country = country
                    // The country is stored before the task is posted, so the delayed refresh that
                    // runs 400 ms later reads the new filter.
                    pF.handler.postDelayed(CountryListRefreshTask(pF), 400)
                }
            }
        }
    }

    // 加载国家数据完成后隐藏进度、显示标签栏
    override fun onDataLoaded(data: Any?) {
        var data = data
        // The unchecked cast allows null, which updateCountryList later treats as an empty list.
        data = data as List<CountryRe>?
        // 隐藏进度
        indexBinding.loadBinding.container.visibility = View.GONE
        (indexBinding.networkBinding.networkLayout as LinearLayout).visibility = View.GONE
        indexBinding.tabsLayout.visibility = View.VISIBLE

        // 首项为全部
        val all = CountryRe()
        // The type -1 sets this entry apart from the loaded countries.
        all.type = -1
        all.label = allLabel
        all.value = ""
        VipManager.InstanceHolder.INSTANCE.requestVipInfo(this.toString(), CountrySelectCallback(this, all, data))
    }

    companion object {
        const val DEFAULT_PAGE = 0

        @JvmStatic
        fun updateCountryList(fragment: IndexFragment, type: Int, country: CountryRe, data: MutableList<CountryRe>?) {
            // A null list becomes an empty one, so the leading entry can still be shown alone.
            val list = data ?: ArrayList()

            if (type == 1) {
                // 选中传入的国家项
                fragment.countryAdapter!!.extra = country.value
                fragment.countryAdapter!!.notifyDataSetChanged()
            } else {
                // 选中用户所在国家
                for (item in list) {
                    // If no item matches the login user's country, extra keeps its previous value.
                    if (item.value == KeyValueData.getInstance().loginUser.country) {
                        // 选中此项格式
                        fragment.countryAdapter!!.extra = item.value
                        fragment.countryAdapter!!.notifyDataSetChanged()
                        break
                    }
                }
            }

            // The leading entry is inserted only after the search, so it can never match; this
            // mutates the caller's list when one was given.
            list.add(0, country)
            // The adapter is filled before refreshCountryFilter reads extra, so the list and the
            // filter stay in step.
            fragment.countryAdapter!!.setList(list)

            // 更新国家筛选
            fragment.refreshCountryFilter(fragment.countryAdapter!!.extra as String?)
        }

        // 类型为 1 时切换筛选国家，否则点击非本国的国家时打开 VIP 页
        @JvmStatic
        fun onCountryItemClick(fragment: IndexFragment, type: Int, position: Int) {
            if (type == 1) {
                val adapter = fragment.countryAdapter
                if (adapter != null) {
                    val items = adapter.data
                    // Positions at or beyond the item count are ignored, which guards against
                    // clicks landing after the list shrinks.
                    if (items != null && position < items.size) {
                        val selected = fragment.countryAdapter!!
                        selected.extra = (selected.getItem(position) as CountryRe).value
                        selected.notifyDataSetChanged()
                        fragment.refreshCountryFilter(fragment.countryAdapter!!.extra as String?)
                    }
                }
            } else {
                val adapter = fragment.countryAdapter
                if (adapter != null) {
                    val items = adapter.data
                    // Without type 1, tapping the user's own country does nothing, and any other
                    // country opens the VIP page.
                    if (items != null && position < items.size && KeyValueData.getInstance().loginUser.country
                            != (fragment.countryAdapter!!.getItem(position) as CountryRe).value
                    ) {
                        // The analytics source is set before the activity starts, so the VIP page
                        // sees it.
                        AnalyticsHelper.Holder.INSTANCE.source = "hot_country"
                        VipActivity.start(fragment.context, false)
                    }
                }
            }
        }
    }
}
