package com.lannelio.flame.ui.main

import app.adapter.FragmentStatePagerListAdapter
import app.adapter.MatchImageLoader as QuickMatchAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import call.AgoraLogPaths
import call.CallKeys
import call.FloatingWindowManager
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.permission.PermissionUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.lannelio.flame.R
import com.lannelio.flame.app.WooApplication
import com.lannelio.flame.nim.main.reminder.ReminderItem
import com.lannelio.flame.nim.main.reminder.ReminderManager
import com.lannelio.flame.utils.AppInfo
import com.lannelio.flame.utils.IntervalHeartManager
import com.lannelio.flame.utils.LoginUtils
import com.lannelio.flame.utils.PermissionHelper
import com.lannelio.woochat.agora.activities.RtcAudioCallActivity
import com.lannelio.woochat.agora.activities.RtcVideoCallActivity
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.entities.request.MatchingAnchorsReq
import com.lannelio.woodata.entities.request.OpenMatchRq
import com.lannelio.woodata.entities.response.BlissRetentionRsp
import com.lannelio.woodata.entities.response.ClientMatchRe
import com.lannelio.woodata.entities.response.OpenMatchRe
import com.lannelio.woodata.entities.response.PayListRe
import com.lannelio.woodata.entities.response.RegisterGuideRe
import com.lannelio.woodata.entities.response.TransactionReminderRsp
import com.lannelio.woodata.event.HangupEvent
import com.lannelio.woodata.event.PayFinishEvent
import com.lannelio.woodata.event.TokenErrorEvent
import com.lannelio.woodata.event.UnreadMsgEvent
import com.lannelio.woodata.local.KeyValueData
import com.lannelio.wooui.activity.WooActivity
import com.lannelio.wooui.views.QuickMatchView
import com.lannelio.wooui.views.WooViewPager
import utils.ActivityUtils
import consumers.IndexedConsumer
import databinding.ActivityMainBinding
import app.ui.binding.SimpleTitleBinding
import app.dialog2.ConfirmDialog
import app.dialog2.RegisterGuidePopup
import app.dialog2.RetentionDialog
import app.callbacks2.CallbackDispatcher
import events.EventCenter
import org.greenrobot.eventbus.Subscribe as Subscriber
import app.http.RequestHelper
import app.chat.MessageNotifier
import app.chat.PreviewVideoManager
import io.agora.rtc.RtcEngine
import kotlin.jvm.internal.ChatKit
import lambdas.IndexedObserver
import util.AppLog
import match.MatchManager
import match.OpenMatchCallback
import match.OpenMatchExtraCallback
import permissions.PermissionRequest as PermissionRequester
import statusbar.SystemBars
import rtc.CallEventHandler
import app.calnotix.CalnoTixHelper
import app.calnotix.CallHelper
import rtcconfig.CallConfig
import io.reactivex.Observable
import session.SyncTimeoutRunnable
import session.UserSession
import util.DensityUtils
import app.support.VipManager
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.ThreadMode

class MainActivity : WooActivity<MainViewModel, ActivityMainBinding>(),
    ViewPager.OnPageChangeListener, ReminderManager.ReminderListener {
    @JvmField var retentionRsp: BlissRetentionRsp? = null
    var syncObserver: SyncObserver? = null
    @JvmField var fragments: ArrayList<Fragment> = ArrayList()
    var msgBadge: SimpleTitleBinding? = null
    var loadingObserver: ChatKit? = null
    lateinit var rtcObserver: ErrorExitObserver
    var currentPage: Int = 0
    @JvmField var canShowRetention = true
    var registerGuidePopup: RegisterGuidePopup? = null
    var transparentNav = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GSYVideoType.setShowType(4)
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val bottomNav = (ViewBindings.findChildViewById(view, R.id.bottom_nav) as BottomNavigationView?)
            ?: throw missingView(R.id.bottom_nav)
        val flQuickMatch = (ViewBindings.findChildViewById(view, R.id.fl_quick_match) as FrameLayout?)
            ?: throw missingView(R.id.fl_quick_match)
        val ivAirHeart1 = (ViewBindings.findChildViewById(view, R.id.iv_air_heart1) as ImageView?)
            ?: throw missingView(R.id.iv_air_heart1)
        val ivAirHeart2 = (ViewBindings.findChildViewById(view, R.id.iv_air_heart2) as ImageView?)
            ?: throw missingView(R.id.iv_air_heart2)
        (ViewBindings.findChildViewById(view, R.id.iv_heart) as ImageView?) ?: throw missingView(R.id.iv_heart)
        (ViewBindings.findChildViewById(view, R.id.ll_text) as LinearLayout?) ?: throw missingView(R.id.ll_text)
        val quickMatchView = (ViewBindings.findChildViewById(view, R.id.quickMatchView) as QuickMatchView?)
            ?: throw missingView(R.id.quickMatchView)
        val rlQuickMatch = (ViewBindings.findChildViewById(view, R.id.rl_quick_match) as RelativeLayout?)
            ?: throw missingView(R.id.rl_quick_match)
        val rlQuickMatchOut = (ViewBindings.findChildViewById(view, R.id.rl_quick_match_out) as RelativeLayout?)
            ?: throw missingView(R.id.rl_quick_match_out)
        (ViewBindings.findChildViewById(view, R.id.tv_online_num) as TextView?) ?: throw missingView(R.id.tv_online_num)
        val viewPager = (ViewBindings.findChildViewById(view, R.id.viewPager) as WooViewPager?)
            ?: throw missingView(R.id.viewPager)
        binding = ActivityMainBinding(
            view as RelativeLayout, bottomNav, flQuickMatch, ivAirHeart1, ivAirHeart2,
            quickMatchView, rlQuickMatch, rlQuickMatchOut, viewPager
        )
        EventCenter.getDefault().register(this)
        setContentView(binding.root)
        fragments.clear()
        fragments.add(IndexFragment())
        fragments.add(VideoFragment())
        if (hasExtraTab) fragments.add(MatchFragment())
        fragments.add(CallFragment())
        fragments.add(OwnFragment())
        binding.bottomNav.itemIconTintList = null
        showUnreadBadge()
        init()
        binding.bottomNav.setOnNavigationItemSelectedListener(object :
            BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.menu_index -> {
                        animateTab(this@MainActivity, 0)
                        binding.viewPager.setCurrentItem(0, false)
                    }
                    R.id.menu_match -> {
                        animateTab(this@MainActivity, 2)
                        binding.viewPager.setCurrentItem(2, false)
                    }
                    R.id.menu_msg -> {
                        animateTab(this@MainActivity, if (hasExtraTab) 3 else 2)
                        binding.viewPager.setCurrentItem(if (hasExtraTab) 3 else 2, false)
                    }
                    R.id.menu_own -> {
                        animateTab(this@MainActivity, if (hasExtraTab) 4 else 3)
                        binding.viewPager.setCurrentItem(if (hasExtraTab) 4 else 3, false)
                    }
                    R.id.menu_video -> {
                        animateTab(this@MainActivity, 1)
                        binding.viewPager.setCurrentItem(1, false)
                    }
                }
                return true
            }
        })
        pagerAdapter =
            FragmentStatePagerListAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.offscreenPageLimit = fragments.size + 1
        binding.viewPager.addOnPageChangeListener(this)

        val confirmDialog = ConfirmDialog(this)
        confirmDialog.contentView.text = resources.getString(R.string.remindBindContent)
        confirmDialog.confirmView.text = resources.getString(R.string.remindBIndConfirm)
        confirmDialog.cancelView.text = resources.getString(R.string.cancel)
        confirmDialog.listener = UserInfoPopupCallback(this)
        val guestBindObserver = ScrollTriggerObserver(this, confirmDialog)
        val errorObserver = ChatKit()
        loadingObserver = errorObserver
        viewModel.booleanResult.observe(
            this,
            guestBindObserver
        )
        viewModel.error.observe(this, errorObserver)
        val retention = RetentionDialog(this)
        retention.listener = MainPopupCallback(this)
        val retentionObserver = RetentionInfoObserver(this, retention)
        rtcObserver = ErrorExitObserver(this)
        viewModel.blissRetention.observe(this, retentionObserver)
        viewModel.retentionError.observe(this, rtcObserver)
        val menuIds = ArrayList<Int>()
        menuIds.add(R.id.menu_index)
        menuIds.add(R.id.menu_video)
        menuIds.add(R.id.menu_msg)
        menuIds.add(R.id.menu_own)
        val menuView: BottomNavigationMenuView = binding.bottomNav.getChildAt(0) as BottomNavigationMenuView
        for (i in 0 until menuIds.size) {
            val index: Int = i
            val itemView: View = menuView.getChildAt(index)
            itemView.findViewById<View>(menuIds[index]).setOnLongClickListener(
                ConsumeLongClickListener()
            )
        }
        parseIntent()
        CallEventHandler.Holder.INSTANCE.hasFloatPermission = PermissionUtils.checkPermission(this)
        NIMClient.getService(AuthServiceObserver::class.java)
            .observeOnlineStatus(loginStatusObserver, true)
        // A stored session logs in at the first activity, before this screen observes
        if (NIMClient.getStatus() == StatusCode.LOGINED) loginStatusObserver.onEvent(StatusCode.LOGINED)

        val permissionList = ArrayList<String>()
        permissionList.add("android.permission.CAMERA")
        permissionList.add("android.permission.RECORD_AUDIO")
        permissionList.add("android.permission.READ_EXTERNAL_STORAGE")
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE")
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 31) {
            permissionList.add("android.permission.BLUETOOTH_CONNECT")
        }
        if (sdkInt >= 33) {
            permissionList.add("android.permission.POST_NOTIFICATIONS")
        }
        val resultAction = com.netease.nimlib.d.f.o_2(5)
        val permissions = PermissionHelper.convertStoragePermissions(permissionList.toTypedArray())
        val permissionSource = PermissionRequester.request(
            PermissionRequester(this),
            Observable.just(PermissionRequester.TRIGGER),
            permissions
        )
        Objects.requireNonNull(permissionSource, "source is null")
        permissionSource.subscribe(IndexedConsumer(5, this, resultAction))

        RequestHelper.requestList(
            "/x3L6n_NEc4iuPsPGQilT1g==/6t4euKLvI_dyAp8lMA0Gxg==", Any(),
            PayListRe::class.java, PayListIconCallback(this)
        )
        registerGuidePopup = RegisterGuidePopup(this)
        viewModel.registerGuide.observe(this, RegisterGuideObserver(this))
        RequestHelper.requestObjectWithoutLifecycle(
            "/ZWxq5y2wpxJ9o-oFs-kiwg==/tbxrPVID4rh9ZFC61-SP0buu2OWMJzgDOeiMPa5CVGw=",
            Any(), RegisterGuideRe::class.java, RegisterGuideListener(viewModel)
        )
        // Restart the periodic task that runs every minute
        val heartbeatManager = IntervalHeartManager.Holder.instance
        val oldExecutor = heartbeatManager.executor
        if (oldExecutor != null) {
            oldExecutor.shutdownNow()
            heartbeatManager.executor = null
        }
        val executor = ScheduledThreadPoolExecutor(2)
        heartbeatManager.executor = executor
        executor.scheduleAtFixedRate(
            heartbeatManager.HeartbeatTask(), 0L, 60000L,
            TimeUnit.MILLISECONDS
        )
        initQuickMatch()
        viewModel.transactionReminder.observe(this, androidx.lifecycle.Observer { value ->
            KeyValueData.getInstance().setTransactionReminder(value as TransactionReminderRsp)
        })
        RequestHelper.requestObjectWithoutLifecycle(
            "/x3L6n_NEc4iuPsPGQilT1g==/7VhBjTjuYTGda5TJa2UW1ClDoesHWM0FduQzJFGvxvE=",
            Any(), TransactionReminderRsp::class.java, MainReminderCallback(viewModel)
        )
    }

    override fun onResume() {
        super.onResume()
        RequestHelper.requestObjectWithoutLifecycle(
            "/ZWxq5y2wpxJ9o-oFs-kiwg==/fBeNL_CK7n0UyEL9QwvYAm4qmxquj6k_QUjmkP7Z0Po=",
            Any(), java.lang.Boolean::class.java, MainBooleanListener(viewModel)
        )
    }

    @JvmField var hasExtraTab = false
    @JvmField var visible: Boolean = false
    @JvmField var pagerAdapter: FragmentStatePagerListAdapter? = null
    lateinit var animatorSet1: AnimatorSet
    lateinit var animatorSet2: AnimatorSet

    override fun showExitDialog(): Boolean {
        setupTransparentStatusBar(true)
        val builder = SystemBars.of(this)
        builder.addTag(tag)
        val params = builder.params
        params.keyboardEnabled = true
        params.keyboardMode = 34
        builder.keyboardConfigured = true
        builder.build()
        return false
    }

    fun initQuickMatch() {
        val matchManager = MatchManager.Holder.INSTANCE
        matchManager.openMatch.observe(this, MainObserver(this, 0))
        val userId = AppInfo.userId
        RequestHelper.requestObjectWithoutLifecycle(
            "/6N3yxvVRhzWoBQbwVWBq_w==/bn3IphNUPEUgeDYu0SZ6KQ==", OpenMatchRq(userId, "2"),
            OpenMatchRe::class.java, OpenMatchCallback(matchManager)
        )
        binding.rlQuickMatchOut.visibility = View.GONE
        matchManager.openMatchExtra.observe(this, IndexedObserver(this, 11))
        RequestHelper.requestObjectWithoutLifecycle(
            "/6N3yxvVRhzWoBQbwVWBq_w==/bn3IphNUPEUgeDYu0SZ6KQ==", OpenMatchRq(userId, "3"),
            OpenMatchRe::class.java, OpenMatchExtraCallback(matchManager)
        )
        binding.quickMatchView.setQuickAdapter(QuickMatchAdapter())
        viewModel.clientMatches.observe(this, ClientMatchObserver(this))
        viewModel.guideError.observe(this, MainObserver(this, 1))
    }

    // Moves the unread badge onto the message tab
    fun showUnreadBadge() {
        val menuView: BottomNavigationMenuView = binding.bottomNav.getChildAt(0) as BottomNavigationMenuView
        if (msgBadge != null) {
            if (menuView.childCount > 3) {
                val msgView: BottomNavigationItemView = menuView.getChildAt(3) as BottomNavigationItemView
                msgView.removeView(msgBadge!!.rootView)
            }
            if (menuView.childCount > 2) {
                val msgView: BottomNavigationItemView = menuView.getChildAt(2) as BottomNavigationItemView
                msgView.removeView(msgBadge!!.rootView)
            }
        }
        val msgView: BottomNavigationItemView = menuView.getChildAt(if (hasExtraTab) 3 else 2) as BottomNavigationItemView
        val badgeRoot = layoutInflater.inflate(R.layout.layout_msg_num, menuView, false)
        val numView = (ViewBindings.findChildViewById(badgeRoot, R.id.tv_msg_num) as TextView?)
            ?: throw NullPointerException(
                "Missing required view with ID: " + badgeRoot.resources.getResourceName(R.id.tv_msg_num)
            )
        val rootBinding = SimpleTitleBinding(badgeRoot as LinearLayout, numView, 2)
        msgBadge = rootBinding
        val badgeView: View = rootBinding.rootView
        rootBinding.title.visibility = View.GONE
        msgView.addView(badgeView)
    }

    var isHidden = false
    fun setQuickMatchHidden(hidden: Boolean) {
        isHidden = hidden
        if (hidden) {
            binding.rlQuickMatchOut.visibility = View.GONE
        } else {
            updateQuickMatch()
        }
    }

    var animationStarted = false
    fun updateQuickMatch() {
        if (visible) {
            if (binding.bottomNav.selectedItemId == R.id.menu_index || binding.bottomNav.selectedItemId == R.id.menu_msg) {
                if (isHidden && binding.bottomNav.selectedItemId == R.id.menu_index) {
                    binding.rlQuickMatchOut.visibility = View.GONE
                } else {
                    binding.rlQuickMatchOut.visibility = View.VISIBLE
                }
                val layoutParams =
                    binding.rlQuickMatchOut.layoutParams as RelativeLayout.LayoutParams
                if (binding.bottomNav.selectedItemId == R.id.menu_index) {
                    layoutParams.bottomMargin = DensityUtils.dp2px(90f)
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    binding.rlQuickMatch.setBackgroundResource(R.drawable.bg_main_quick_match)
                } else {
                    layoutParams.bottomMargin = DensityUtils.dp2px(134f)
                    layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    binding.rlQuickMatch.setBackgroundResource(R.drawable.bg_main_quick_match_right)
                }
                binding.rlQuickMatchOut.setLayoutParams(layoutParams)
                if (!animationStarted) {
                    animationStarted = true
                    binding.ivAirHeart1.visibility = View.VISIBLE
                    binding.ivAirHeart2.visibility = View.VISIBLE
                    val start1X = binding.ivAirHeart1.translationX
                    val start1Y = binding.ivAirHeart1.translationY
                    val start2X = binding.ivAirHeart2.translationX
                    val start2Y = binding.ivAirHeart2.translationY

                    val walkX1 = ObjectAnimator.ofFloat(
                        binding.ivAirHeart1,
                        "translationX",
                        start1X,
                        start1X - DensityUtils.dp2px(20f),
                        start1X
                    )
                    val walkY1 = ObjectAnimator.ofFloat(
                        binding.ivAirHeart1,
                        "translationY",
                        start1Y,
                        start1Y - DensityUtils.dp2px(60f)
                    )
                    val alpha1 = ObjectAnimator.ofFloat(
                        binding.ivAirHeart1,
                        "alpha",
                        1f, 0f
                    )
                    walkX1.interpolator = LinearInterpolator()
                    walkY1.interpolator = AccelerateInterpolator()
                    alpha1.interpolator = LinearInterpolator()
                    walkX1.repeatCount = ValueAnimator.INFINITE
                    walkY1.repeatCount = ValueAnimator.INFINITE
                    alpha1.repeatCount = ValueAnimator.INFINITE
                    walkX1.repeatMode = ValueAnimator.RESTART
                    walkY1.repeatMode = ValueAnimator.RESTART
                    alpha1.repeatMode = ValueAnimator.RESTART

                    val walkX2 = ObjectAnimator.ofFloat(
                        binding.ivAirHeart2,
                        "translationX",
                        start2X,
                        DensityUtils.dp2px(20f) + start2X,
                        start2X
                    )
                    val walkY2 = ObjectAnimator.ofFloat(
                        binding.ivAirHeart2,
                        "translationY",
                        start2Y,
                        start2Y - DensityUtils.dp2px(60f)
                    )
                    val alpha2 = ObjectAnimator.ofFloat(
                        binding.ivAirHeart2,
                        "alpha",
                        1f, 0f
                    )
                    walkX2.interpolator = LinearInterpolator()
                    walkY2.interpolator = AccelerateInterpolator()
                    alpha2.interpolator = LinearInterpolator()
                    walkX2.repeatCount = ValueAnimator.INFINITE
                    walkY2.repeatCount = ValueAnimator.INFINITE
                    alpha2.repeatCount = ValueAnimator.INFINITE
                    walkX2.repeatMode = ValueAnimator.RESTART
                    walkY2.repeatMode = ValueAnimator.RESTART
                    alpha2.repeatMode = ValueAnimator.RESTART
                    animatorSet1 = AnimatorSet()
                    animatorSet1.playTogether(walkX1, walkY1, alpha1)
                    animatorSet1.duration = 1500
                    animatorSet2 = AnimatorSet()
                    animatorSet2.playTogether(walkX2, walkY2, alpha2)
                    animatorSet2.duration = 1500
                    animatorSet2.startDelay = 750
                    animatorSet1.start()
                    animatorSet2.start()
                    RequestHelper.requestList(
                        "/6N3yxvVRhzWoBQbwVWBq_w==/UHs0YTaDwQcbkn-dFzRi4ovFX2v0QQRAWxlgQZGJdSg=",
                        MatchingAnchorsReq(100), ClientMatchRe::class.java,
                        MainListCallback(viewModel)
                    )
                }
            } else {
                binding.rlQuickMatchOut.visibility = View.GONE
            }
        } else {
            binding.rlQuickMatchOut.visibility = View.GONE
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        parseIntent()
    }

    fun parseIntent() {
        if (intent!!.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            val notifyMessage = (intent!!.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") as List<*>)[0] as IMMessage
            intent!!.removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")
            AppLog.logEvent(
                "parseIntent",
                notifyMessage.sessionType.toString() + "-" + notifyMessage.sessionId
            )
            when (notifyMessage.sessionType) {
                SessionTypeEnum.P2P -> {
                    ActivityUtils.startP2pChat(this@MainActivity, UserBean(), notifyMessage)
                }
                else -> {
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        currentPage = position
        binding.bottomNav.selectedItemId = binding.bottomNav.menu.getItem(position).itemId
        updateQuickMatch()
        // The video and match tabs use the transparent navigation style
        val transparent = binding.bottomNav.selectedItemId == R.id.menu_video ||
                binding.bottomNav.selectedItemId == R.id.menu_match
        if (transparentNav != transparent) {
            binding.bottomNav.setBackgroundResource(
                if (transparent) R.color.transparent else R.drawable.bg_home_bottom_nav_no_corner
            )
            binding.bottomNav.itemTextColor = resources.getColorStateList(
                if (transparent) R.color.selector_main_nav1 else R.color.selector_main_nav
            )
            binding.bottomNav.menu.findItem(R.id.menu_index)
                .setIcon(if (transparent) R.drawable.nav_index1 else R.drawable.nav_index)
            binding.bottomNav.menu.findItem(R.id.menu_video)
                .setIcon(if (transparent) R.drawable.nav_video1 else R.drawable.nav_video)
            val matchItem = binding.bottomNav.menu.findItem(R.id.menu_match)
            if (matchItem != null) {
                matchItem.setIcon(if (transparent) R.drawable.nav_match1 else R.drawable.nav_match)
            }
            binding.bottomNav.menu.findItem(R.id.menu_msg)
                .setIcon(if (transparent) R.drawable.nav_msg1 else R.drawable.nav_msg)
            binding.bottomNav.menu.findItem(R.id.menu_own)
                .setIcon(if (transparent) R.drawable.nav_own1 else R.drawable.nav_own)
            transparentNav = transparent
        }
    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    fun onPayFinishEvent(event: PayFinishEvent) {
        MatchManager.Holder.INSTANCE.openMatch.removeObservers(this)
        MatchManager.Holder.INSTANCE.openMatchExtra.removeObservers(this)
        viewModel.clientMatches.removeObservers(this)
        viewModel.guideError.removeObservers(this)
        initQuickMatch()
        val vipManager = VipManager.InstanceHolder.INSTANCE
        vipManager.memberState = -1
        vipManager.requestVipInfo(vipManager.toString(), null)
    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TokenErrorEvent) {
        EventCenter.getDefault().unregister(this)
        LoginUtils.backToLogin(this)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        NIMClient.getService(AuthServiceObserver::class.java)
            .observeOnlineStatus(loginStatusObserver, false)

        EventCenter.getDefault().unregister(this)
        registerReminder(false)
        VipManager.InstanceHolder.INSTANCE.clearCallbacks(toString())

        if (syncObserver != null) {
            syncObserver!!.clear()
        }
        if (::animatorSet1.isInitialized) {
            animatorSet1.cancel()
        }
        if (::animatorSet2.isInitialized)
            animatorSet2.cancel()
        EasyFloat.dismissAppFloat("videoFloat")
        FloatingWindowManager.InstanceHolder.instance.hideFloatView()
        CalnoTixHelper.Holder.INSTANCE.hangUp()
        EventCenter.getDefault().post(HangupEvent())
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentPage != 0) {
                binding.viewPager.setCurrentItem(0, false)
            } else {
                if (canShowRetention) {
                    canShowRetention = false
                    RequestHelper.requestObjectWithoutLifecycle(
                        "/ZWxq5y2wpxJ9o-oFs-kiwg==/4qSTVzUF-RQQBH1gAToEPwiWBIuaSvTigjFWEyPRo6k=",
                        Any(), BlissRetentionRsp::class.java, RetentionListener(viewModel)
                    )
                }
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    class SyncObserver(activity: MainActivity) :
        Observer<Void?> {
        val activityWeakReference: WeakReference<MainActivity>
        fun clear() {
            activityWeakReference.clear()
        }

        override fun onEvent(aVoid: Void?) {
            val mainActivity = activityWeakReference.get()
            mainActivity?.hideLoading()
        }

        init {
            activityWeakReference = WeakReference<MainActivity>(activity)
        }
    }

    fun init() {
        val observer = SyncObserver(this)
        syncObserver = observer
        val serverVersion = UserSession.serverVersion
        val session = UserSession.Holder.INSTANCE
        val syncStatus = session.syncStatus
        val syncReady: Boolean
        if (syncStatus != LoginSyncStatus.NO_BEGIN && syncStatus != LoginSyncStatus.SYNC_COMPLETED) {
            val observers = session.observers
            if (!observers.contains(observer)) {
                observers.add(observer)
            }
            if (session.handler == null) {
                session.handler = Handler(ChatKit.appContext.mainLooper)
            }
            if (session.timeoutRunnable == null) {
                session.timeoutRunnable = SyncTimeoutRunnable(session)
            }
            session.handler.removeCallbacks(session.timeoutRunnable)
            session.handler.postDelayed(session.timeoutRunnable, 10000L)
            syncReady = false
        } else {
            syncReady = true
        }
        if (!syncReady) {
            showLoading()
        }
        registerReminder(true)
    }

    fun registerReminder(reg: Boolean) {
        val callbacks = ReminderManager.getInstance().listeners
        if (reg) {
            if (!callbacks.contains(this)) {
                callbacks.add(this)
            }
        } else {
            if (callbacks.contains(this)) {
                callbacks.remove(this)
            }
        }
    }

    override fun onReminderChanged(item: ReminderItem) {
        AppLog.log("onUnreadNumChanged", "onUnreadNumChanged:" + item.unread)
        // The launcher icon's badge follows the unread count.
        Handler(android.os.Looper.getMainLooper()).post(app.chat.BadgeCountUpdater(item.unread))
        if (item.unread > 0) {
            msgBadge!!.title.text = item.unread.toString()
            msgBadge!!.title.visibility = if (item.unread > 0) View.VISIBLE else View.GONE
        } else {
            msgBadge!!.title.text = 0.toString()
            msgBadge!!.title.visibility = View.GONE
        }
    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    fun getUnreadMsgEvent(event: UnreadMsgEvent) {
        if (event.unreadNum > 0) {
            msgBadge!!.title.text = event.unreadNum.toString()
            msgBadge!!.title.visibility = if (event.unreadNum > 0) View.VISIBLE else View.GONE
        } else {
            msgBadge!!.title.text = 0.toString()
            msgBadge!!.title.visibility = View.GONE
        }
    }

    val loginStatusObserver: Observer<StatusCode> = object : Observer<StatusCode> {
        override fun onEvent(statusCode: StatusCode) {
            if (statusCode == StatusCode.LOGINED) {
                NIMClient.getService(AuthServiceObserver::class.java)
                    .observeOnlineStatus(this, false)
                val application = WooApplication.instance
                var accId: String? = null
                if (KeyValueData.getInstance().getLoginUser() != null) {
                    accId = KeyValueData.getInstance().getLoginUser().imId
                }
                val token = KeyValueData.getInstance().getNimToken()
                var loginInfo: LoginInfo? = null
                if (!TextUtils.isEmpty(accId) && !TextUtils.isEmpty(token)) {
                    ActivityUtils.userImId = accId
                    ChatKit.account = accId
                    loginInfo = LoginInfo(accId, token)
                }

                if (loginInfo == null) return

                val activity = this@MainActivity
                val callHelper = CalnoTixHelper.Holder.INSTANCE
                callHelper.context = activity.application
                callHelper.callConfig = CallConfig()
                NIMClient.getService(SignallingServiceObserver::class.java)
                    .observeOnlineNotification(callHelper.onlineObserver, true)
                if (TextUtils.isEmpty(callHelper.appId)) {
                    throw RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/")
                }
                callHelper.dispatcher.callbacks.clear()
                try {
                    callHelper.rtcEngine =
                        RtcEngine.create(callHelper.context, callHelper.appId, callHelper.rtcEventHandler)
                    callHelper.rtcEngine.setChannelProfile(0)
                    callHelper.rtcEngine.enableVideo()
                    callHelper.rtcEngine.enableAudio()
                    callHelper.rtcEngine.setLogFile(AgoraLogPaths.getLogFilePath(callHelper.context))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val callEventHandler = CallEventHandler.Holder.INSTANCE
                val callbacks = callHelper.dispatcher.callbacks
                if (!callbacks.contains(callEventHandler)) {
                    callbacks.add(callEventHandler)
                }
                callbacks.add(CallHelper.InstanceHolder.instance)

                val intent = activity.intent
                AppLog.log(
                    tag,
                    String.format(
                        "onNotificationClicked INVENT_NOTIFICATION_FLAG:%s",
                        intent.hasExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag")
                    )
                )
                if (intent.hasExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag")) {
                    val flag = intent.getBooleanExtra(
                        "com.netease.yunxin.nertc.nertcvideocall.notification.flag",
                        false
                    )
                    if (flag) {
                        val extra =
                            intent.getBundleExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra")
                        intent.removeExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag")
                        intent.removeExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra")

                        val data = Intent()
                        val extraKeys = CallKeys.keys
                        for (i in 0 until 7) {
                            val key = extraKeys[i]
                            data.putExtra(key, extra!!.getString(key))
                        }
                        val callType = extra!!.getString("invent_call_type")
                        val channelType = extra.getString("invent_channel_type")
                        AppLog.log(
                            tag,
                            String.format(
                                "onNotificationClicked callType:%s channelType:%s",
                                callType,
                                channelType
                            )
                        )
                        if (TextUtils.equals(ChannelType.AUDIO.value.toString(), channelType)) {
                            data.setClass(activity, RtcAudioCallActivity::class.java)
                        } else {
                            data.setClass(activity, RtcVideoCallActivity::class.java)
                        }
                        data.putExtra("invent_call_received", true)
                        activity.startActivity(data)
                    }
                }
                NIMClient.getService(MsgServiceObserve::class.java)
                    .observeReceiveMessage(MessageNotifier.InstanceHolder.instance.messageObserver, true)
                NIMClient.getService(MsgServiceObserve::class.java)
                    .observeCustomNotification(PreviewVideoManager.InstanceHolder.instance.commandObserver, true)
            }
        }
    }

    companion object {
        const val DEFAULT_PAGE = 0

        @JvmStatic
        fun animateTab(activity: MainActivity, index: Int) {
            ((activity.binding.bottomNav.getChildAt(0) as BottomNavigationMenuView)
                .getChildAt(index) as BottomNavigationItemView)
                .startAnimation(AnimationUtils.loadAnimation(activity, R.anim.home_tab_anim))
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
