/*
 * Shows popular users in a two-column grid under a horizontal banner of random users that can all
 * be greeted in one action. The view model loads the banner and the list pages, and LiveData
 * observers that live as long as the view push the results into MixedItemAdapter and
 * HotHeadAdapter. The page counter and the country filter are shared between the refresh and
 * load-more paths and the list observer. A greeting on one row first asks VipManager for member
 * info and then posts a request; hello and block events from EventBus change rows in place. The
 * fragment registers with EventBus in onViewCreated and unregisters in onDestroyView.
 */
package app.prevalent

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.lannelio.flame.R
import com.lannelio.flame.ui.main.MainActivity
import com.lannelio.flame.ui.prevalent.PrevalentViewModel
import com.lannelio.flame.ui.userinfo.ItInfoActivity
import com.lannelio.woodata.entities.ErrorData
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.entities.UrlData
import com.lannelio.woodata.entities.request.AllowCallReq
import com.lannelio.woodata.entities.request.OnlyUserStringId
import com.lannelio.woodata.entities.response.AllowCallRe
import com.lannelio.woodata.entities.response.GetRandomUser4Banner
import com.lannelio.woodata.entities.response.HelloRe
import com.lannelio.woodata.entities.vmbean.PopularListWrapBean
import com.lannelio.woodata.event.BlockEvent
import com.lannelio.woodata.event.HelloEvent
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl
import com.lannelio.flame.ui.vip.VipActivity
import com.lannelio.woochat.custom.CallType
import com.lannelio.wooui.activity.BaseWooActivity
import com.lannelio.wooui.views.BlissRefreshLayout

import app.adapter.HotHeadAdapter
import app.adapter.MixedItemAdapter
import app.chat.SayHiHelper
import app.dialog2.BatchSayHiPopup
import app.dialog2.RechargeDialog
import app.http.ApiClient
import app.http.RequestHelper
import app.support.VipManager
import app.ui.binding.HotHeadBinding
import app.ui.binding.ListFragmentBinding
import app.ui.binding.MainActivityBinding

import com.chad.library.adapter.base.listener.OnItemChildClickListener
import listener.OnItemClickListener

import util.AppLog
import util.ToastUtil

import eventbus.EventBusHolder
import org.greenrobot.eventbus.Subscribe
import base.BaseMvvmFragment
import utils.ActivityUtils
import header.HotHeaderBinding

import kotlin.jvm.internal.AppHelpers

import org.greenrobot.eventbus.ThreadMode
import util.CountryItemClickListener

/**
 * 这个类继承了Fragment完成了对于热门数据的显示，同时通过EventBus监听打招呼和拉黑事件
 */

class PrevalentFragment : BaseMvvmFragment<PrevalentViewModel, ListFragmentBinding>(), BlissRefreshLayout.RefreshListener, OnItemClickListener {
    companion object {
        @JvmField
        val INITIAL_FLAG = 0

        /** Rows asked for per page of the popular list. */
        const val PAGE_SIZE = 20
    }

    /**
     * Next page number to request. onRefresh sets it to 1, and popularObserver raises it only when
     * a non-empty page arrives. Example: a refresh asks for page 1 and gets 20 rows, so page
     * becomes 2 and load more asks for page 2; an empty result leaves it at 2.
     */
    var page = 1
    /**
     * Created in onViewCreated. The click handlers and observers dereference it with !!, so they
     * assume the view has been created.
     */
    var adapter: MixedItemAdapter? = null
    /**
     * Filter sent with every list request and compared against each response's request country. It
     * is written to the saved state under "country" and read back in onActivityCreated.
     */
    var country: String? = ""

    /**
     * Bound to the main looper; onDestroy removes everything still queued on it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Kept so that a new banner result or onDestroyView can cancel the running pulse before
     * another one starts.
     */
    private var bannerAnimator: AnimatorSet? = null
    /**
     * Bound by hand from header_hot in onViewCreated; being lateinit, any read before that throws.
     */
    lateinit var hotHeaderBinding: HotHeaderBinding
    lateinit var hotAdapter: HotHeadAdapter
    lateinit var popularObserver: Observer<PopularListWrapBean>
    lateinit var errorObserver: Observer<ErrorData<*>>
    lateinit var urlObserver: UrlObserver


    /**
     * Opens the profile of the tapped user, found by its adapter position and passed on by
     * userStringId.
     */
    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, position: Int) {
        val bean = adapter!!.getItem(position) as UserBean
        ItInfoActivity.start(activity, bean.userStringId)
    }

    /**
     * Pull to refresh reloads the banner and the first page of the selected country; load more
     * asks for the next page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // The banner is reloaded together with the first page, so a pull refreshes both the header
        // and the grid.
        viewModel.loadBanner()
        // The "refresh" tag comes back as requestType in PopularListWrapBean, where
        // popularObserver uses it to choose between replacing and appending rows.
        viewModel.loadPopularList(page, PAGE_SIZE, country, "refresh")
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Uses the current page, which the list observer has already moved past the last non-empty
        // page.
        viewModel.loadPopularList(page, PAGE_SIZE, country, "loadMore")
    }

    /**
     * Runs on the main thread. Every row whose userStringId matches the event is flagged, so
     * duplicates of one user are all marked. The whole list is then redrawn. Nothing happens while
     * the adapter is null or empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getHelloEvent(helloEvent: HelloEvent) {
        if (adapter != null) {
            if (adapter!!.data != null && adapter!!.data.size > 0) {
                for (index in 0 until  adapter!!.data.size) {
                    if ((adapter!!.data[index] as UserBean).userStringId.equals(helloEvent.userStringId)) {
                        (adapter!!.data[index] as UserBean).hi = true;
                    }
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getReportEvent(reportEvent: BlockEvent) {
        if (adapter != null) {
            if (adapter!!.data != null && adapter!!.data.size > 0) {
                // An iterator is used so rows can be removed during the pass without a
                // ConcurrentModificationException. Every matching row is removed, not only the
                // first.
                val iterator = adapter!!.data.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if ((item as UserBean).userStringId.equals(reportEvent.userStringId)) {
                        iterator.remove()
                    }
                }
                // A full redraw is used because removals shift the positions of the rows after
                // them.
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only on a restore: the saved country comes back and a refresh starts, so the list is
        // loaded again for that country.
        if (savedInstanceState != null) {
            country = savedInstanceState.getString("country")
            binding?.refreshLayout?.autoRefresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_prevalent, container, false)
        // missingId follows the lookup in progress, so the exception names the first view not
        // found. Example: if rv_popular is found but srl_popular is not, the message names
        // srl_popular.
        var missingId = R.id.rv_popular
        val recyclerView = ViewBindings.findChildViewById(view, R.id.rv_popular) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.srl_popular
            val refreshLayout = ViewBindings.findChildViewById(view, R.id.srl_popular) as BlissRefreshLayout?
            if (refreshLayout != null) {
                // The layout root is cast to LinearLayout, so the layout's root must be one.
                val listBinding = ListFragmentBinding(view as LinearLayout, recyclerView, refreshLayout)
                binding = listBinding
                return listBinding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        // A null token matches every pending callback and message, so nothing posted earlier runs
        // after destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    override fun onDestroyView() {
        // Pairs with the register call in onViewCreated, so a recreated view does not register
        // twice.
        EventBusHolder.getDefault().unregister(this)
        bannerAnimator?.cancel()
        bannerAnimator = null
        super.onDestroyView()
        // Drops the VIP callbacks stored under this fragment's toString(), the same key the
        // greeting requests use, so no callback reaches a destroyed view.
        VipManager.InstanceHolder.INSTANCE.clearCallbacks(this.toString())
    }

    override fun onPause() {
        super.onPause()
        AppLog.log("---", "onPause")
    }

    override fun onResume() {
        super.onResume()
        AppLog.log("---", "onResume")
        (activity as BaseWooActivity).setStatusFontColor(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back under the same key in onActivityCreated.
        outState.putString("country", country)
    }

    override fun onStop() {
        super.onStop()
        AppLog.log("---", "onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHolder.getDefault().register(this)
        // Load more starts disabled here; the refresh header and footer are set further down.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableOverScrollDrag(false)

        // Only when hosted by MainActivity: the quick match view is hidden while the grid scrolls,
        // and MainActivity is asked to update it once scrolling goes idle.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val activity = activity
                if (activity != null && activity is MainActivity) {
                    val mainActivity = activity
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mainActivity.updateQuickMatch()
                    } else {
                        (mainActivity.binding as databinding.ActivityMainBinding).quickMatchView.visibility = View.GONE
                    }
                }
            }
        })

        // A non-empty list raises the page first. The list is then replaced on "refresh" or
        // appended otherwise, but only when the response's country still equals the current one,
        // so a late response for another country is dropped. The matching refresh or load-more
        // indicator is stopped either way.
        popularObserver = object : Observer<PopularListWrapBean> {
            override fun onChanged(bean: PopularListWrapBean) {
                if (bean.list != null && bean.list.size > 0) {
                    page++
                }
                if (bean.requestType.equals("refresh", ignoreCase = true)) {
                    if (bean.prevalentReq.country.equals(country)) adapter!!.setList(bean.list)
                    binding.refreshLayout.finishRefresh()
                } else {
                    if (bean.prevalentReq.country.equals(country)) adapter!!.addData(bean.list)
                    binding.refreshLayout.finishLoadMore()
                }
            }
        }

        // Both indicators are stopped because the error does not say which of the two requests
        // failed.
        errorObserver = object : Observer<ErrorData<*>> {
            override fun onChanged(errorData: ErrorData<*>) {
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
            }
        }

        urlObserver = UrlObserver()
        // These observers are tied to viewLifecycleOwner, so they detach in onDestroyView and are
        // added again when the view is recreated.
        viewModel.popularListLiveData.observe(viewLifecycleOwner, popularObserver)
        viewModel.popularErrorLiveData.observe(viewLifecycleOwner, errorObserver)
        viewModel.urlLiveData.observe(viewLifecycleOwner, urlObserver)

        viewModel.helloLiveData.observe(viewLifecycleOwner, object : Observer<HelloRe> {
            override fun onChanged(helloRe: HelloRe) {
                ToastUtil.showRes(R.string.nice_to_meet_you, Toast.LENGTH_SHORT);
                // helloRe.item is the user the greeting was sent for, wherever it sits now. It is
                // flagged, then the IM greeting goes out with the default hint.
                val greeted = helloRe.item as UserBean
                greeted.hi = true
                // A full redraw, because only the bean is known here and not its position.
                adapter!!.notifyDataSetChanged()
                sendHello(greeted, null)
            }
        })

        viewModel.errorLiveData.observe(viewLifecycleOwner, object : Observer<ErrorData<*>> {
            override fun onChanged(errorData: ErrorData<*>) {
                // Code 14 opens RechargeDialog. Code 27 carries an adapter position in data and
                // marks that row as greeted. Any other code shows the greeting failure toast.
                if (errorData.code == 14) {
                    val dialog = RechargeDialog(activity, getString(R.string.five_say_hello_to_recharge))
                    dialog.listener = CountryLoadCallback(this@PrevalentFragment)
                    dialog.show(binding.root)
                } else if (errorData.code == 27) {
                    if (adapter!!.getItem(errorData.data as Int) != null) {
                        (adapter!!.getItem(errorData.data as Int) as UserBean).hi = true
                        adapter!!.notifyDataSetChanged()
                    }
                } else {
                    ToastUtil.showText(getString(R.string.sayhi_failed))
                }
            }
        })

        binding.refreshLayout.setRefreshHeader(MaterialHeader(activity))
        binding.refreshLayout.setRefreshFooter(BallPulseFooter(activity))
        binding.refreshLayout.setRefreshListener(this)
        // Two columns per row.
        val gridLayoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.setLayoutManager(gridLayoutManager)

        adapter = MixedItemAdapter(0)
        // Bound by hand like the main layout. If ll_head_hot is missing the exception names it; if
        // recyclerView_hot is missing, missingId is switched to that id before the throw.
        val headerView = LayoutInflater.from(context).inflate(R.layout.header_hot, null, false)
        var missingId = R.id.ll_head_hot
        val headView = ViewBindings.findChildViewById<View>(headerView, R.id.ll_head_hot)
        if (headView != null) {
            val headBinding = HotHeadBinding.bind(headView)
            val hotRecyclerView = ViewBindings.findChildViewById(headerView, R.id.recyclerView_hot) as RecyclerView?
            if (hotRecyclerView != null) {
                hotHeaderBinding = HotHeaderBinding(headerView as LinearLayout, headBinding, hotRecyclerView, 1)
                // An index of -1 appends this view after any existing headers.
                adapter!!.addHeaderView(hotHeaderBinding.root, -1, LinearLayout.VERTICAL)
                val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                (hotHeaderBinding.recyclerView as RecyclerView).layoutManager = linearLayoutManager
                hotAdapter = HotHeadAdapter()
                (hotHeaderBinding.recyclerView as RecyclerView).adapter = hotAdapter
                // Hidden until bannerLiveData delivers; a banner error hides it again.
                hotHeaderBinding.root.visibility = View.GONE
                binding.recyclerView.adapter = adapter

                // Only taps on these three views inside a row reach ItemChildClickListener; taps
                // elsewhere in the row go to onItemClick.
                adapter!!.addChildClickViewIds(R.id.iv_blue_chat_with_somebody, R.id.iv_pink_greet_somebody, R.id.iv_video_call) //使--与adapter的--条目中某view实现点击
                adapter!!.setOnItemClickListener(this)
                adapter!!.setOnItemChildClickListener(ItemChildClickListener(this))

                // Every banner result shows the header and replaces its users. checked is the
                // inverse of allowBatchHi, so checked == true means a batch greeting is not
                // allowed, and the container click then shows the once-a-day toast.
                viewModel.bannerLiveData.observe(viewLifecycleOwner, object : Observer<GetRandomUser4Banner> {
                    override fun onChanged(randomUser4Banner: GetRandomUser4Banner) {
                        hotHeaderBinding.root.visibility = View.VISIBLE
                        hotAdapter.checked = !randomUser4Banner.allowBatchHi
                        hotAdapter.setList(randomUser4Banner.users)
                        ((hotHeaderBinding.headBinding as HotHeadBinding).nameText as TextView).setText(R.string.str_greeting)
                        ((hotHeaderBinding.headBinding as HotHeadBinding).nameText as TextView). setTextColor(resources.getColor(R.color.color_e95e2a))
                        ((hotHeaderBinding.headBinding as HotHeadBinding).sayImage as ImageView).visibility = View.VISIBLE
                        // Cancelled first so that repeated banner loads, on each refresh and after
                        // a batch greeting, do not stack pulses on the same image.
                        bannerAnimator?.cancel()
                        val animatorSet = AnimatorSet()
                        bannerAnimator = animatorSet
                        if (!animatorSet.isRunning()) {
                            // Scale keyframes 1, 0.7, 1, 0.7, 1 give two shrink-and-grow pulses in
                            // each 2000 ms run of the set. A repeatCount of -1 repeats forever,
                            // reversing direction on each repeat.
                            val animatorx: ValueAnimator = ObjectAnimator.ofFloat((hotHeaderBinding.headBinding as HotHeadBinding).sayImage as ImageView, "scaleX", 1f, 0.7f, 1f, 0.7f, 1f)
                            val animatory: ValueAnimator = ObjectAnimator.ofFloat((hotHeaderBinding.headBinding as HotHeadBinding).sayImage as ImageView, "scaleY", 1f, 0.7f, 1f, 0.7f, 1f)
                            animatorx.repeatCount = -1
                            animatory.repeatCount = -1
                            animatory.repeatMode = ValueAnimator.REVERSE
                            animatorx.repeatMode = ValueAnimator.REVERSE
                            animatorSet.play(animatorx).with(animatory)
                            animatorSet.duration = 2000L
                            animatorSet.interpolator = LinearInterpolator()
                            animatorSet.start()
                        }
                    }
                })

                viewModel.bannerErrorLiveData.observe(viewLifecycleOwner, object : Observer<ErrorData<*>> {
                    override fun onChanged(errorData: ErrorData<*>) {
                        hotHeaderBinding.root.visibility = View.GONE
                    }
                })
                ((hotHeaderBinding.headBinding as HotHeadBinding).container as LinearLayout).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (hotAdapter.checked) {
                            ToastUtil.showRes(R.string.hint_each_day_say_hi_once, Toast.LENGTH_SHORT)
                        } else {
                            val dialog = BatchSayHiPopup(requireActivity())
                            dialog.listener = CountryItemClickListener(this@PrevalentFragment, dialog)
                            VipManager.InstanceHolder.INSTANCE.requestVipInfo(this@PrevalentFragment.toString(), object : VipManager.VipCallback {
                                // Members get the greeting popup, the others the super exposure offer.
                                override fun onSuccess(memberState: Int) { dialog.setChecked(memberState == 1); dialog.showPopup() }
                                override fun onFailure() { dialog.setChecked(false); dialog.showPopup() }
                            })
                        }
                    }
                })
                // A banner tap opens that user's profile, the same way a grid tap does.
                hotAdapter.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, position: Int) {
                        val bean = hotAdapter.getItem(position) as UserBean
                        ItInfoActivity.start(activity, bean.userStringId)
                    }
                })

                viewModel.hintLiveData.observe(viewLifecycleOwner, object : Observer<String> {
                    // Follows a successful batch greeting. The banner is reloaded, the hint text
                    // is sent as an IM message to each banner user that has an imId, and a single
                    // success toast follows.
                    override fun onChanged(hint: String) {
                        viewModel.loadBanner()
                        for (bean in hotAdapter.data as List<UserBean?>) {
                            if (bean != null && !TextUtils.isEmpty(bean.imId)) {
                                sendHello(bean, hint)
                            }
                        }
                        ToastUtil.showRes(R.string.str_say_hello_success, Toast.LENGTH_SHORT)
                    }
                })

                viewModel.tipLiveData.observe(viewLifecycleOwner, object : Observer<String> {
                    // The tip text is ignored; only the fixed failure string is shown.
                    override fun onChanged(tip: String) {
                        ToastUtil.showText(getString(R.string.sayhi_failed))
                    }
                })

                // First banner load for the new view; later loads come from refreshes and batch
                // greetings.
                viewModel.loadBanner()
                // Returning here skips the missing-view exception below.
                return
            }
            missingId = R.id.recyclerView_hot
        }
        val resourceName = headerView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public fun sendHello(bean: UserBean, hint: String?) {
        // A null hint falls back to the R.string.hi text. The message is a P2P text to the user's
        // imId and is handed to SayHiHelper with the user's country.
        val hint = hint ?:getString(R.string.hi)
            SayHiHelper.sendTranslatedHi(MessageBuilder.createTextMessage(bean.imId, SessionTypeEnum.P2P, hint), bean.country, SayHiCallback())
    }

    /**
     * All three outcomes are ignored, so a failed IM send shows nothing to the user.
     */
    class SayHiCallback : RequestCallback<Void> {
        override fun onSuccess(param: Void?) {
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable?) {
        }
    }

    /**
     * Registered on urlLiveData, but nothing is done with the delivered value.
     */
    class UrlObserver : Observer<UrlData> {
        override fun onChanged(urlData: UrlData) {
        }
    }

    class ItemChildClickListener(private val fragment: PrevalentFragment) :
        OnItemChildClickListener {
        /**
         * Dispatches on the id of the tapped child view; any other id is ignored.
         */
        override fun onItemChildClick(
            baseQuickAdapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            when (view.id) {
                R.id.iv_blue_chat_with_somebody -> {
                    // Opens a chat with the row's user bean, passing null as the third argument.
                    ActivityUtils.startChat(
                        fragment.activity,
                        fragment.adapter!!.getItem(position) as UserBean,
                        null
                    )
                }

                R.id.iv_pink_greet_somebody -> {
                    // Member info is fetched first under the fragment's toString() key, so
                    // onDestroyView can clear the callback. GreetCallback sends the greeting once
                    // the lookup succeeds.
                    VipManager.InstanceHolder.INSTANCE.requestVipInfo(fragment.toString(), GreetCallback(this, position))
                }

                R.id.iv_video_call -> {
                    val bean = fragment.adapter!!.getItem(position) as UserBean
                    // Asks the server whether a "videoChat" call to this imId is allowed; the
                    // request is tied to the view lifecycle.
                    val reqData = AllowCallReq(bean.imId, "videoChat")
                    ApiClient.InstanceHolder.instance.allowCall(
                        reqData, fragment.viewLifecycleOwner,
                        AllowCallListener(this, bean)
                    )
                }
            }
        }

        /**
         * The row is read again at the stored position when the VIP lookup answers, not when the
         * tap happened.
         */
        class GreetCallback(
            private val listener: ItemChildClickListener,
            private val position: Int
        ) : VipManager.VipCallback {
            /**
             * The member code is not checked, so any successful lookup posts the greeting. The
             * request body holds only the userStringId. SayHelloListener gets the view model, the
             * userId and the position, and item gives it the row's bean as well. The request is
             * not tied to a lifecycle, so it completes even after the view is gone.
             */
            override fun onSuccess(code: Int) {
                val viewModel = listener.fragment.viewModel
                val userStringId = (listener.fragment.adapter!!.getItem(position) as UserBean).userStringId
                val accId = (listener.fragment.adapter!!.getItem(position) as UserBean).userId
                val bean = OnlyUserStringId(userStringId)
                val callback = SayHelloListener(viewModel, accId, position)
                callback.item = listener.fragment.adapter!!.getItem(position)
                RequestHelper.requestObjectWithoutLifecycle("/WGmq9Vu1s_lCuLgGgjWEEw==/20pGgBpOvWlih7c1EQwy1A==", bean, HelloRe::class.java, callback)
            }

            /**
             * No greeting is sent when the member lookup fails.
             */
            override fun onFailure() {
                ToastUtil.showText(listener.fragment.getString(R.string.get_vip_failed))
            }
        }

        class AllowCallListener(
            private val listener: ItemChildClickListener,
            private val bean: UserBean
        ) : HttpResponeListenerImpl<Any>() {
            /**
             * If the call is allowed, the anchor ids from the response are copied into the bean
             * before the video call starts. Otherwise a non-member is sent to VipActivity, and a
             * member with too small a balance gets the recharge dialog. The member check comes
             * first. A member who has enough balance but is still refused gets no response.
             */
            override fun onSuccess(url: String, result: Any) {
                result as AllowCallRe
                val allowCall = result.allowCall
                val fragment = listener.fragment
                if (allowCall) {
                    bean.realUserId = result.anchorId
                    bean.realAccid = result.anchorAccid
                    fragment.activity
                    AppHelpers.startCall(CallType.VIDEO, bean);
                } else {
                    if (!result.member) {
                        VipActivity.start(fragment.activity, false)
                    } else if (!result.enough) {
                        val dialog = RechargeDialog(fragment.activity, fragment.getString(R.string.diamond_not_enough_to_recharge))
                        dialog.listener = CountryLoadCallback(fragment)
                        dialog.show(fragment.binding.root)
                    }
                }
            }

            override fun onFailure(
                url: String,
                statusCode: Int,
                throwable: Throwable
            ) {
                // Any transport failure shows the generic network toast, whatever the status code.
                ToastUtil.showRes(R.string.network_is_not_available, Toast.LENGTH_SHORT)
            }
        }
    }

}
