/*
 * Shows a vertically paged video feed and handles the actions on each item. onCreateView builds
 * the binding. onViewCreated registers with EventBus, sets up refresh and load-more, attaches
 * VideoPageAdapter to the ViewPager2 and observes the VideoViewModel LiveData. Pages arrive
 * through onDataLoaded: page 1 replaces the list and later pages are appended. Selecting a page
 * plays that page's WooVideoPlayer after a 200 ms delay and records its key in playingVideoId,
 * which onPause and onResume then pass to ZegoManager. Block and dislike results remove items: a
 * removal task is posted and the pager is fake-dragged away from the item.
 */
package com.lannelio.flame.ui.main

import app.adapter.VideoPageAdapter
import analytics.AnalyticsHelper
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.http.ApiClient
import http.HttpRequester
import kotlin.jvm.internal.AppHelpers
import base.WooRefreshFragment
import chat.ChatNavigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lannelio.flame.R
import com.lannelio.flame.ui.userinfo.ItInfoActivity
import com.lannelio.flame.ui.vip.VipActivity
import com.lannelio.woochat.custom.CallType
import com.lannelio.woodata.entities.UrlData
import com.lannelio.woodata.entities.VideoBean
import com.lannelio.woodata.entities.request.AllowCallReq
import com.lannelio.woodata.entities.request.OnlyUserStringId
import com.lannelio.woodata.entities.response.AllowCallRe
import com.lannelio.woodata.entities.response.HelloRe
import com.lannelio.woodata.entities.response.PageRe
import com.lannelio.woodata.event.BlockEvent
import com.lannelio.woodata.event.HelloEvent
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl
import com.lannelio.wooui.activity.BaseWooActivity
import com.lannelio.wooui.views.videoplayer.WooVideoPlayer
import app.ui.binding.VideoFragmentBinding
import app.dialog2.RechargeDialog
import app.support.RequestManager
import app.support.VipManager
import me.jessyan.autosize.utils.ScreenUtils
import app.chat.SayHiHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.DensityUtils
import util.AppLog
import util.ToastUtil
import video.ZegoManager

class VideoFragment : WooRefreshFragment<VideoViewModel, VideoFragmentBinding>(), OnItemChildClickListener
{

    companion object
    {
        const val defaultCode = 0

    }

    // Assigned in onViewCreated after EventBus registration, so the event handlers check
    // isInitialized before reading it.
    lateinit var adapter: VideoPageAdapter
    // Null until playVideo finds a player at the selected position. After that it holds the
    // adapter's player key for that position.
    var playingVideoId: String? = null
    // Runs on the main thread. Every message and runnable posted through it, such as
    // RemoveItemTask, is removed in onDestroyView.
    val handler = Handler(Looper.getMainLooper())
    // Makes the first page-1 load skip the scroll-to-top that later refreshes get.
    var firstLoad = true


    // Of the three overrides, only onPageSelected adds behaviour; the other two just call super.
    val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback()
        {
            override fun onPageScrollStateChanged(state: Int)
            {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            )
            {
                super.onPageScrolled(
                    position, positionOffset, positionOffsetPixels
                )
            }

            // Defers playback by 200 ms. The runnable is posted through srlRefresh, not through
            // handler, so removeCallbacksAndMessages in onDestroyView does not remove it.
            override fun onPageSelected(position: Int)
            {
                super.onPageSelected(position)
                binding.srlRefresh.postDelayed(
                    {
                        playVideoWhenResumed(this@VideoFragment, position)
                    },
                    200L
                )

            }
        }


    // Uses the same pattern as other fragments: missingId is set before each lookup, so the
    // exception names the first required view that is absent.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {

        val view = inflater.inflate(
            R.layout.fragment_video,
            container,
            false
        )
        var missingId = R.id.srl_refresh
        val srlRefresh =
            view.findViewById<SmartRefreshLayout>(R.id.srl_refresh)
        if (srlRefresh != null)
        {
            missingId = R.id.tv_title_top
            val tvTitleTop =
                view.findViewById<TextView>(R.id.tv_title_top)
            if (tvTitleTop != null)
            {
                missingId = R.id.vp2_video
                val vp2Video =
                    view.findViewById<ViewPager2>(R.id.vp2_video)
                if (vp2Video != null)
                {
                    // The root must be a LinearLayout. binding.top is that root, and it is also
                    // the view passed to RechargeDialog.show.
                    binding = VideoFragmentBinding(
                        view as LinearLayout,
                        srlRefresh,
                        tvTitleTop,
                        vp2Video
                    )
                    return binding.top
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    // Releases all players when the fragment itself is destroyed, not when only its view is
    // destroyed. Pausing and resuming are handled in onPause and onResume.
    override fun onDestroy()
    {
        super.onDestroy()
        ZegoManager.releaseAll()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        VipManager.InstanceHolder.INSTANCE.clearCallbacks(toString())
        RequestManager.SingletonHolder.instance.cancel(toString())
        // Passing null removes every pending callback and message on this handler, which drops any
        // delayed RemoveItemTask.
        handler.removeCallbacksAndMessages(null)
        // Pairs with the register call in onViewCreated. Without it, a new view would register the
        // same subscriber a second time.
        EventBus.getDefault().unregister(this)
    }

    // The adapter parameter is shadowed by the field, so the item is read through this.adapter at
    // the clicked position. Only the five IDs registered with addChildClickViewIds reach this
    // method.
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    )
    {
        val data: VideoBean =
            this.adapter.getItem(position) as VideoBean
        val userBean = data.user
        when (view.id)
        {
            R.id.iv_hand ->
            {
                // The callback is registered under toString(), the same key that onDestroyView
                // clears. The VIP level passed to onSuccess is not used, and success always sends
                // the say-hi request for the item's user.
                VipManager.InstanceHolder.INSTANCE.requestVipInfo(
                    toString(),
                    object : VipManager.VipCallback
                    {
                        override fun onSuccess(level: Int)
                        {
                            val videoViewModel = viewModel as VideoViewModel
                            val userStringId = OnlyUserStringId(data.user.userStringId)
                            // SayHiCallback receives the view model, the clicked item and its
                            // position, so the result can be tied back to that row.
                            HttpRequester.request(
                                "/WGmq9Vu1s_lCuLgGgjWEEw==/20pGgBpOvWlih7c1EQwy1A==",
                                userStringId,
                                HelloRe::class.java,
                                SayHiCallback(videoViewModel, data, position)
                            )
                        }

                        override fun onFailure()
                        {
                            ToastUtil.showText(
                                getString(R.string.get_vip_failed)
                            )
                        }
                    }
                )

            }
            R.id.iv_phone ->
            {
                // Asks whether a voice call to the item's user is allowed. Because
                // viewLifecycleOwner is passed, the request is tied to the view's lifecycle.
                ApiClient.InstanceHolder.instance.allowCall(
                    AllowCallReq(userBean.imId, "voiceChat"),
                    viewLifecycleOwner,
                    object : HttpResponeListenerImpl<Any>()
                    {
                        override fun onFailure(
                            url: String?,
                            code: Int,
                            throwable: Throwable?
                        )
                        {
                            ToastUtil.show(R.string.network_is_not_available, Toast.LENGTH_SHORT)

                        }

                        // The reply chooses one of four cases. If allowCall is set, the anchor IDs
                        // are copied and an audio call starts. If not and the user is not a
                        // member, the origin page is recorded as show_voice and VipActivity opens.
                        // If the user is a member without enough balance, the recharge dialog
                        // appears. A member with enough balance who is still not allowed gets no
                        // action.
                        override fun onSuccess(
                            url: String?,
                            bean: Any?
                        )
                        {
                            // A smart cast that throws if the body is null or of another type.
                            bean as AllowCallRe
                            if (bean.allowCall)
                            {
                                // Writes the anchor IDs into the same user object the adapter
                                // holds, so the list item itself is changed before the call
                                // starts.
                                userBean.realUserId = bean.anchorId
                                userBean.realAccid = bean.anchorAccid
                                AppHelpers.startCall(CallType.AUDIO, userBean)
                            } else if (!bean.member)
                            {
                                AnalyticsHelper.Holder.INSTANCE.entryOriginPage = "show_voice"
                                VipActivity.start(activity, false)

                            } else
                            {
                                if (!bean.enough)
                                {
                                    showRechargeDialog()
                                }
                            }
                        }
                    }
                )

            }
            R.id.iv_video_call ->
            {
                // Same decision as the voice branch, with videoChat as the request type,
                // CallType.VIDEO for the call and show_video as the recorded origin page.
                ApiClient.InstanceHolder.instance.allowCall(
                    AllowCallReq(userBean.imId, "videoChat"),
                    viewLifecycleOwner,
                    object : HttpResponeListenerImpl<Any>()
                    {
                        override fun onFailure(
                            url: String?,
                            code: Int,
                            throwable: Throwable?
                        )
                        {
                            ToastUtil.show(R.string.network_is_not_available, Toast.LENGTH_SHORT)

                        }

                        override fun onSuccess(
                            url: String?,
                            bean: Any?
                        )
                        {
                            bean as AllowCallRe
                            if (bean.allowCall)
                            {
                                userBean.realUserId = bean.anchorId
                                userBean.realAccid = bean.anchorAccid
                                AppHelpers.startCall(CallType.VIDEO, userBean)
                            } else if (!bean.member)
                            {
                                AnalyticsHelper.Holder.INSTANCE.entryOriginPage = "show_video"
                                VipActivity.start(activity, false)

                            } else
                            {
                                if (!bean.enough)
                                {
                                    showRechargeDialog()
                                }
                            }
                        }
                    }
                )
            }
            // Opens the profile of the clicked item's user by string ID.
            R.id.iv_head ->
            {
                ItInfoActivity.start(
                    activity, data.user.userStringId
                )
            }
            R.id.iv_chat ->
            {
                // Opens a chat with the item's user. The third argument is passed as null.
                ChatNavigator.goToChat(
                    activity,
                    data.user,
                    null
                )
            }
        }
    }

    // Builds the recharge dialog with the not-enough-diamonds message and VipDialogListener for
    // its actions. It is anchored to the root view.
    fun showRechargeDialog()
    {
        val recharge = RechargeDialog(
            activity,
            getString(R.string.diamond_not_enough_to_recharge)
        )
        recharge.listener = VipDialogListener(this)
        recharge.show(binding.top)
    }

    override fun onPause()
    {
        super.onPause()
        AppLog.info("---", "onPause")
        // Pauses only the player recorded in playingVideoId. Nothing happens before the first page
        // has played.
        if (playingVideoId != null)
        {
            ZegoManager.pause(playingVideoId)
        }
    }

    override fun onResume()
    {
        super.onResume()
        AppLog.info("---", "onResume")
        (activity as BaseWooActivity).setStatusFontColor(true)
        // 恢复播放
        val videoId = playingVideoId
        // The field is copied to a local first, so the null check and the resume call use the same
        // value.
        if (videoId != null)
        {
            ZegoManager.resume(videoId)
        }
    }

    override fun onStop()
    {
        super.onStop()
        AppLog.info("---", "onStop")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView; getHelloEvent and getReportEvent receive
        // events on the main thread.
        EventBus.getDefault().register(this)
        // The cast requires tvTitleTop's parent to be a LinearLayout. Setting the top margin to
        // the status bar height pushes the title below the status bar, and the params are assigned
        // back so the change takes effect.
        val layoutParams = binding.tvTitleTop
            .layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight()
        binding.tvTitleTop.layoutParams = layoutParams

        binding.apply {
            srlRefresh.setOnRefreshListener(this@VideoFragment)
            srlRefresh.setOnLoadMoreListener(this@VideoFragment)
            adapter = VideoPageAdapter()
            vp2Video.adapter = adapter
            vp2Video.registerOnPageChangeCallback(
                pageChangeCallback
            )
            // Child clicks reach onItemChildClick only for IDs registered here, and these five
            // match its when branches.
            adapter.addChildClickViewIds(
                R.id.iv_hand,
                R.id.iv_chat,
                R.id.iv_phone,
                R.id.iv_video_call,
                R.id.iv_head
            )
            adapter.setOnItemChildClickListener(this@VideoFragment)
            adapter.listener = VideoFragmentListener(this@VideoFragment)

            (viewModel as VideoViewModel).apply {
                // Resets paging to page 1 before the first load, so onDataLoaded sees pageNum 1
                // and replaces the list.
                pageReq.pageNum = 1
                loadPage()
                // On a successful say-hi, the item's user is marked hi and only that row is
                // redrawn, with the sayHi payload. A translated hi text message is then sent to
                // the user's IM ID in a peer-to-peer session, using the user's country.
                sayHi.observe(
                    viewLifecycleOwner,
                    Observer {
                        ToastUtil.show(R.string.nice_to_meet_you, Toast.LENGTH_SHORT)
                        it.videoBean.user.hi = true
                        this@VideoFragment.adapter.notifyItemChanged(
                            it.position,
                            "sayHi"
                        )
                        val user =
                            it.videoBean.user
                        SayHiHelper.sendTranslatedHi(
                            MessageBuilder.createTextMessage(
                                user.imId,
                                SessionTypeEnum.P2P,
                                getString(R.string.hi)
                            ),
                            user.country,
                            EmptyRequestCallback()
                        )
                    }
                )
                // Any load error stops the refresh spinner and finishes load-more.
                errorData.observe(
                    viewLifecycleOwner,
                    Observer {
                        binding.srlRefresh.finishRefresh()
                        binding.srlRefresh.finishLoadMore()
                    }
                )

                // Branches on the error code. Code 14 shows a recharge dialog with
                // ShowHiConfirmListener. Code 27 carries the item position in data; that row's
                // user is marked hi and the list is redrawn. Any other code shows the sayhi_failed
                // toast.
                errorWithCode.observe(
                    viewLifecycleOwner,
                    Observer {

                        when (it.code)
                        {
                            14 ->
                            {
                                val rechargeDialog =
                                    RechargeDialog(
                                        activity,
                                        getString(R.string.five_say_hello_to_recharge)
                                    )
                                rechargeDialog.listener =
                                    ShowHiConfirmListener(this@VideoFragment)
                                rechargeDialog.show(binding.top)
                            }
                            27 ->
                            {
                                // The cast requires data to be an Int for code 27, otherwise a
                                // ClassCastException is thrown.
                                val itemPosition = it.data as Int
                                if (this@VideoFragment.adapter.getItem(itemPosition) != null)
                                {
                                    (this@VideoFragment.adapter.getItem(itemPosition) as VideoBean).user.hi =
                                        true
                                    this@VideoFragment.adapter.notifyDataSetChanged()

                                }

                            }
                            else ->
                            {
                                ToastUtil.show(R.string.sayhi_failed, Toast.LENGTH_SHORT)
                            }
                        }
                    }
                )

                // Observed with the fragment, not viewLifecycleOwner, as owner. The observer's
                // onChanged is empty.
                urlData.observe(
                    this@VideoFragment, UrlDataObserver()
                )

                // Each value is a user string ID. BlockObserver posts it as a BlockEvent, which
                // this fragment's getReportEvent also receives.
                text.observe(
                    viewLifecycleOwner, BlockObserver()
                )

                error.observe(
                    viewLifecycleOwner, BlockErrorObserver()
                )

                coverUrl.observe(
                    this@VideoFragment, UrlReceiveObserver()
                )

                // Each value is cast to Int and treated as a video ID to delete from the list.
                count.observe(
                    viewLifecycleOwner,
                    Observer {
                        Log.d(
                            this@VideoFragment.tag,
                            "dislikeLiveData: onChanged:$it"
                        )
                        deleteVideo(this@VideoFragment, it as Int)
                    }
                )

                // Failures are only logged.
                loadError.observe(
                    this@VideoFragment,
                    Observer {
                        Log.d(
                            this@VideoFragment.tag,
                            "dislikeErrorLiveData: onChanged:"
                        )
                    }
                )

            }
        }


    }

    // For example, a later pull-to-refresh that returns 10 items on page 1 replaces the list,
    // finishes the refresh and, because firstLoad is already false and the list is not empty,
    // scrolls to the top 200 ms later. A reply for page 3 is appended instead and ends load-more.
    // The casts on the response are unchecked.
    override fun onDataLoaded(data: Any?)
    {
        val pageRe = data as PageRe<com.lannelio.woodata.entities.request.PageReq, *>
        if (pageRe.pageReq.pageNum == 1)
        {
            adapter.setList(pageRe.response as MutableList<VideoBean>)
            binding.srlRefresh.finishRefresh()
            if (!firstLoad && (pageRe.response as List<*>).size > 0)
            {
                binding.srlRefresh.postDelayed(ScrollToTopRunnable(this), 200L)
            }
            // Cleared after any page-1 result, including an empty one.
            firstLoad = false
        } else
        {
            adapter.addData(pageRe.response as Collection<VideoBean>)
            binding.srlRefresh.finishLoadMore()
        }
    }

    /**
     * The page adapter's action listener: the adapter's click listeners reach this fragment
     * through this$0.
     */
    class VideoFragmentListener(@JvmField val `this$0`: VideoFragment) : VideoPageAdapter.OnVideoActionListener

    class UrlDataObserver : Observer<UrlData>
    {
        override fun onChanged(urlBean: UrlData)
        {
        }
    }

    // Turns the view model's block result into an app-wide BlockEvent.
    class BlockObserver : Observer<String>
    {
        override fun onChanged(hiUserStringId: String)
        {
            EventBus.getDefault().post(
                BlockEvent(hiUserStringId)
            )
        }
    }

    // Any error value produces the same block_error toast.
    class BlockErrorObserver : Observer<Any>
    {
        override fun onChanged(s: Any)
        {
            ToastUtil.show(R.string.block_error, Toast.LENGTH_SHORT)
        }
    }

    class UrlReceiveObserver : Observer<UrlData>
    {
        override fun onChanged(urlBean: UrlData)
        {

        }
    }

    // Walks the list from the end and handles every item whose videoId matches. For each match, it
    // releases all players if one has played, posts RemoveItemTask 200 ms later, and fake-drags
    // the pager with user input turned off. The drag offset uses integer arithmetic: with a screen
    // height of 1920 it is -1920*2/3 = -1280, and with 2000 it is -1333 after truncation,
    // converted to float.
    fun deleteVideo(videoFragment: VideoFragment, videoId: Int)
    {
        Log.d(videoFragment.tag, "deleteVideo: videoId:$videoId")
        for (i in videoFragment.adapter.data.indices.reversed())
        {
            if (videoFragment.adapter.data[i].videoId == videoId)
            {
                if (videoFragment.playingVideoId != null)
                {
                    ZegoManager.releaseAll()
                }
                val pos = i
                // The index is captured in pos so the delayed removal targets the position found
                // now; matches are visited from the end, so earlier removals leave it in place.
                videoFragment.handler.postDelayed(RemoveItemTask(videoFragment, pos), 200L)
                videoFragment.binding.vp2Video.isUserInputEnabled = false
                videoFragment.binding.vp2Video.beginFakeDrag()
                videoFragment.binding.vp2Video.fakeDragBy((-DensityUtils.screenHeight * 2 / 3).toFloat())
                videoFragment.binding.vp2Video.endFakeDrag()
                videoFragment.binding.vp2Video.isUserInputEnabled = true
            }
        }
    }

    /**
     * 接收打招呼事件，在VideoFragment里打招呼时进行逻辑修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun getHelloEvent(helloEvent: HelloEvent)
    {
        // Both the initialization check and the size check guard the loop. The list is redrawn
        // whenever it is not empty, even if no user matched.
        if (::adapter.isInitialized && adapter.data != null && adapter.data.size > 0)
        {
            for (videoBean in adapter.data)
            {
                // Every video of the greeted user is marked, not only the first one.
                if (videoBean.user.userStringId == helloEvent.userStringId)
                {
                    videoBean.user.hi = true

                }
            }
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * 接收举报或者拉黑事件，在VideoFragment里进行逻辑修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun getReportEvent(blockEvent: BlockEvent)
    {
        // Same removal steps as deleteVideo, but items are matched by user, so every video of the
        // blocked or reported user is scheduled for removal.
        if (::adapter.isInitialized && adapter.data.size > 0)
        {
            for (i in adapter.data.indices.reversed())
            {
                if (adapter.data[i].user.userStringId == blockEvent.userStringId)
                {
                    if (playingVideoId != null)
                    {
                        ZegoManager.releaseAll()
                    }
                    val pos = i
                    // Uses this fragment's handler, so onDestroyView drops removals that have not
                    // run yet.
                    handler.postDelayed(RemoveItemTask(this, pos), 200L)
                    binding.vp2Video.isUserInputEnabled = false
                    binding.vp2Video.beginFakeDrag()
                    binding.vp2Video.fakeDragBy((-DensityUtils.screenHeight * 2 / 3).toFloat())
                    binding.vp2Video.endFakeDrag()
                    binding.vp2Video.isUserInputEnabled = true
                }
            }
        }
    }

    // Plays at once if the fragment is resumed. Otherwise VideoFragment$18 plays on a later
    // resume. The item is read as nullable: a page selected before a removal may be gone by now.
    fun playVideoWhenResumed(fragment: VideoFragment, position: Int)
    {
        AppLog.debug(
            fragment.tag,
            "VideoFragment.this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED:" + fragment.lifecycle.currentState
        )
        // Fetched before the state check, because the click source is recorded only when the
        // fragment is resumed and the item exists.
        val data = fragment.adapter.getItemOrNull(position)
        if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED)
        {
            if (null != data)
            {
                AnalyticsHelper.Holder.INSTANCE.setClickSource(
                    0L, data.user.userId,
                    "slide_show"
                )
            }
            // Called even when no item exists at this position; playVideo then finds no view
            // holder and only checks whether to load more.
            fragment.playVideo(position)
        } else
        {
            // VideoFragment$18 receives the fragment and the position, so the same page is played
            // on a later resume.
            fragment.lifecycle.addObserver(`VideoFragment$18`(fragment, position))
        }
    }

    // The holder comes from the layout position, so it is null when the page is not laid out yet;
    // in that case playingVideoId keeps its old value. Near the end of the list, the next page is
    // requested: with 20 items and scrollIndex 14, 20 - 14 = 6, which triggers loadPage.
    fun playVideo(scrollIndex: Int)
    {
        AppLog.info("playVideo", "----")
        val recyclerView = adapter.recyclerView
        var vhVideo: BaseViewHolder? = null
        if (recyclerView != null)
        {
            vhVideo = recyclerView.findViewHolderForLayoutPosition(scrollIndex) as BaseViewHolder?
        }
        val player = vhVideo?.getViewOrNull<WooVideoPlayer>(R.id.wvp_player)
        if (null != player)
        {

            // playerKeys is indexed by the same position as the pager page. This key is what
            // onPause and onResume pass to ZegoManager.
            playingVideoId = adapter.playerKeys[scrollIndex]

            player.startPlayLogic()
        }
        // load the next page when few items are left
        if (adapter.itemCount - scrollIndex <= 6)
        {
            (viewModel as VideoViewModel).loadPage()
        }
    }

}
