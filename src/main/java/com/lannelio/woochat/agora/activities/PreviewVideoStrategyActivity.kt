/*
 * Shows an incoming-call screen that plays a muted preview video beside the caller's profile,
 * rings, and pulses the accept button until the screen closes. onCreate binds the views, reads the
 * caller, video url, channel id and message from intent extras, marks CallState as answering and
 * subscribes to hang-up events; onDestroy undoes each of these. In the companion,
 * preloadVideoThenLaunch fetches the caller, VideoFileCallback makes sure the video is a local
 * file or being downloaded, and launchCall fills the intent and either starts the call or defers
 * it.
 */
package com.lannelio.woochat.agora.activities

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import com.netease.nimlib.app.AppForegroundWatcherCompat
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lannelio.woochat.agora.utils.AVChatSoundPlayer
import com.lannelio.woochat.custom.CallDelayTask
import com.lannelio.woochat.custom.CallPayload
import com.lannelio.woochat.custom.CallTimerTask2
import com.lannelio.woochat.custom.CustomCallHelper
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.event.HangUpNertcEvent
import com.lannelio.woodata.event.HangupEvent
import com.lannelio.woodata.local.KeyValueData
import com.lannelio.wooui.activity.WooActivity
import com.lannelio.wooui.views.videoplayer.WooVideoStrategyPlayer
import eventbus.EventBusHolder
import org.greenrobot.eventbus.Subscribe
import app.calnotix.CallHelper
import call.CallState
import app.ui.dispatch.ViewClickListener
import util.AppLog
import common.StringResolver
import compat.AndroidCompat
import databinding.PreviewVideoViews
import app.callbacks.ClickDispatcher
import image.ImageLoader
import logger.Logger
import presenter.PreviewVideoPresenter
import app.res2.AnimatorRes
import app.res2.DrawableRes
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.support.CallSignaling
import app.support.DownloadManager2
import app.chat.PreviewVideoManager
import java.io.File
import java.util.ArrayList
import java.util.Timer
import org.greenrobot.eventbus.ThreadMode

class PreviewVideoStrategyActivity : WooActivity<PreviewVideoPresenter, PreviewVideoViews>() {
    @JvmField
    var user: UserBean? = null
    @JvmField
    var videoUrl: String? = ""
    @JvmField
    var channelId: String? = null
    @JvmField
    var strategyMsg: IMMessage? = null
    /**
     * While true, onHangUpNertcEvent ignores every event; onCreate resets it to false.
     */
    @JvmField
    var nertcHangupIgnored = false
    @JvmField
    var handled = false

    /**
     * Built by the first playRingAnimation call and reused for each later restart.
     */
    @JvmField
    var animatorSet: AnimatorSet? = null

    /**
     * Set first thing in onDestroy so the animator's end callback stops restarting the ring
     * animation.
     */
    @JvmField
    var destroyed = false

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags let the call screen wake the device and appear over the lock screen.
        var flag = (WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        window.addFlags(flag)
        // The cutout helper is only called from API 28 (P) on; the attributes are copied, changed
        // and written back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val layoutParams = window.attributes
            AndroidCompat.applyCutoutMode(layoutParams)
            window.attributes = layoutParams
        }
        CallHelper.InstanceHolder.instance.cancelNotification()
        flag = WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.setFlags(flag, flag)
        // Inflated without a parent so the root can be checked and cast before setContentView.
        val view = layoutInflater.inflate(LayoutRes.activity_preview_video_strategy, null, false)

        // Finds a required child of the inflated layout; a missing one aborts with its resource name
        fun <T : View> requireChild(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewBindings.findChildViewById(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val ivAccept = requireChild<ImageView>(IdRes.iv_accept)
        val ivLevel = requireChild<ImageView>(IdRes.iv_level)
        // Views whose result is discarded are still looked up, so a layout without them fails here
        // with its resource name.
        requireChild<ImageView>(IdRes.iv_phoneVerify)
        val ivReject = requireChild<ImageView>(IdRes.iv_reject)
        requireChild<LinearLayout>(IdRes.ll_accept)
        val llHumanVerify = requireChild<RelativeLayout>(IdRes.ll_humanVerify)
        requireChild<LinearLayout>(IdRes.ll_info)
        val player = requireChild<WooVideoStrategyPlayer>(IdRes.player)
        requireChild<TextView>(IdRes.tv_call_comment)
        val tvCallUser = requireChild<TextView>(IdRes.tv_call_user)
        val tvCountry = requireChild<TextView>(IdRes.tv_country)
        val tvDistance = requireChild<TextView>(IdRes.tv_distance)
        val tvGender = requireChild<TextView>(IdRes.tv_gender)
        val tvHeight = requireChild<TextView>(IdRes.tv_height)
        // The cast assumes the layout root is a RelativeLayout; any other root throws
        // ClassCastException.
        val root = view as RelativeLayout
        binding = PreviewVideoViews(root, ivAccept, ivLevel, ivReject, llHumanVerify, player,
                tvCallUser, tvCountry, tvDistance, tvGender, tvHeight)
        setContentView(root)
        nertcHangupIgnored = false
        val intent = intent
        // Each extra may be absent; user, channelId and strategyMsg then stay null, and the
        // profile block below is skipped for a null user.
        user = intent.getSerializableExtra("intent_key_user") as UserBean?
        videoUrl = intent.getStringExtra("intent_key_video_url")
        channelId = intent.getStringExtra("invent_channelId")
        strategyMsg = intent.getSerializableExtra("strategy_msg") as IMMessage?
        CallState.InstanceHolder.instance.answering = true
        // The preview plays once and silently; the ringer below supplies the sound.
        binding.player.setMute(true)
        binding.player.setLooping(false)
        binding.ivAccept.setOnClickListener(ViewClickListener(this, 22))
        binding.ivReject.setOnClickListener(ClickDispatcher(this, 20))
        binding.player.setGSYStateUiListener(PreviewStrategyListener(this))
        binding.player.setVideoUrl(videoUrl, "")
        binding.player.startPlayLogic()

        val mp = AVChatSoundPlayer.getInstance()
        mp.playRingerType(AVChatSoundPlayer.RingerTypeEnum.RING)
        // With no user, the profile views keep their layout defaults.
        if (user != null) {
            binding.tvCallUser.text = user!!.nickname
            if (user!!.humanVerify) {
                binding.llHumanVerify.visibility = View.VISIBLE
            } else {
                binding.llHumanVerify.visibility = View.GONE
            }

            // 显示地址
            if (!TextUtils.isEmpty(user?.city)) {
                binding.tvCountry.visibility = View.VISIBLE
                binding.tvCountry.text = user?.city
            } else if (!TextUtils.isEmpty(user?.country)) {
                binding.tvCountry.visibility = View.VISIBLE
                binding.tvCountry.text = user?.country
            } else {
                binding.tvCountry.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(user?.distance) ) {
                binding.tvDistance.visibility = View.VISIBLE
                // The km string resource is appended directly after the distance text, so distance
                // "3.2" shows as 3.2 followed by that string.
                binding.tvDistance.text = user?.distance + getString(StringRes.km)


            } else {
                binding.tvDistance.visibility = View.GONE
            }
            // A height of 170 shows as "170 cm"; zero or a negative height hides the label.
            if (user!!.height > 0) {
                binding.tvHeight.visibility = View.VISIBLE
                com.netease.nimlib.s.MiscHelpers.appendIntAndSetText(StringBuilder(), user!!.height, " cm", binding.tvHeight)
            } else {
                binding.tvHeight.visibility = View.GONE
            }
            // 显示性别
            val resourceWoman = resources.getDrawable(DrawableRes.icon_video_woman)
            // setCompoundDrawablesRelative draws with each drawable's own bounds, so both icons
            // get their minimum size as bounds first, or they would not show.
            resourceWoman.setBounds(0, 0, resourceWoman.minimumWidth, resourceWoman.minimumHeight)
            val resourceMan = resources.getDrawable(DrawableRes.icon_video_man)
            resourceMan.setBounds(0, 0, resourceMan.minimumWidth, resourceMan.minimumHeight)
            binding.tvGender.text = user!!.age.toString()
            // Gender "2" picks the woman icon; any other value, null included, picks the man icon.
            binding.tvGender.setCompoundDrawablesRelative(if ("2" == user!!.gender) resourceWoman else resourceMan, null, null, null)
            val levelData = user!!.levelData
            // The level badge shows only for a non-null levelData with level above zero; the
            // placeholder covers both loading and errors.
            if (levelData != null && levelData.level > 0) {
                binding.ivLevel.visibility = View.VISIBLE
                ImageLoader.load(this, user!!.levelData.smallIcon, binding.ivLevel, DrawableRes.level_small_icon_place_holder, DrawableRes.level_small_icon_place_holder)
            } else {
                binding.ivLevel.visibility = View.GONE
            }
        }
        // Paired with the unregister in onDestroy; from here on, hang-up events can finish this
        // screen.
        EventBusHolder.get().register(this)
        playRingAnimation()
    }

    /**
     * Each time the set ends, the listener starts it again, so the pulse loops until destroyed is
     * set. Later calls skip setup and restart the existing set.
     */
    fun playRingAnimation() {
        if (animatorSet == null) {
            animatorSet = AnimatorInflater.loadAnimator(this, AnimatorRes.animator_chat_phone) as AnimatorSet
            animatorSet!!.setTarget(binding.ivAccept)
            animatorSet!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    if (!destroyed) {
                        playRingAnimation()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        animatorSet!!.start()
    }

    /**
     * The back-dialog confirmation and both hang-up handlers call finish, so the ringer stops on
     * each of those paths before the screen closes.
     */
    override fun finish() {
        AVChatSoundPlayer.getInstance().stopPlayback()
        super.finish()
    }

    override fun onBackPressed() {
        // 退出时，挂断视频请求
        val builder = AlertDialog.Builder(this)
        builder.setTitle(StringResolver.getString(StringRes.tips))
        builder.setMessage(StringResolver.getString(StringRes.sure_hung_up))
        builder.setPositiveButton(StringResolver.getString(StringRes.str_ok)) { dialog, which -> finish() }
        builder.setNegativeButton(StringResolver.getString(StringRes.str_cancel)) { dialog, which -> }
        builder.show()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // destroyed is set and the listeners are removed before cancel, because cancelling an
        // AnimatorSet fires onAnimationEnd, which would otherwise start the loop again.
        destroyed = true
        if (animatorSet != null) {
            animatorSet!!.removeAllListeners()
            animatorSet!!.cancel()
        }
        // Reverses what onCreate set up: the notification, the answering flag, the ringer, pending
        // handler work and the event-bus registration.
        CallHelper.InstanceHolder.instance.cancelNotification()
        CallState.InstanceHolder.instance.answering = false
        AVChatSoundPlayer.getInstance().stopPlayback()
        Logger.log(toString())
        // Passing null removes every pending callback and message on handler.
        handler.removeCallbacksAndMessages(null)
        EventBusHolder.get().unregister(this)
        super.onDestroy()
    }

    /**
     * Any HangupEvent closes the screen, whatever its channel, unlike the Nertc handler below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHangUpEvent(event: HangupEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHangUpNertcEvent(event: HangUpNertcEvent) {
        if (nertcHangupIgnored) {
            return
        }
        // Only an event whose chatId matches this screen's channelId, ignoring case, closes it; a
        // null channelId never matches.
        val channelId = channelId
        if (channelId != null && channelId.equals(event.chatId, ignoreCase = true)) {
            finish()
        }
    }

    /**
     * Receives the fetched caller for preloadVideoThenLaunch and picks the video source: a file
     * already under the download directory, a download already in progress, or a new download.
     */
    class VideoFileCallback(@JvmField val duration: Int, @JvmField val intent: Intent, @JvmField val params: CallParams, @JvmField val fileName: String, @JvmField val url: String) : CallSignaling.UserDataCallback {
        override fun onUsersFetched(users: List<UserBean?>?) {
            // A null or empty result, or onFetchFailed, launches nothing; only the first user is
            // used.
            if (users != null && users.size > 0) {
                val fileUser = users[0]
                val dir = DownloadManager2.getInstance().fileName
                val file = File(dir, fileName)
                // A new object for each request serves as the key that adds this callback and
                // later removes it.
                val lock = Any()
                val callback = DownloadCallback(this, lock, fileUser, file)
                AppLog.debug("PreviewVideoMsg", "startMeNoFile=2")
                // A file already saved under fileName is passed as a local path, with no second
                // download.
                if (file.exists()) {
                    AppLog.debug("PreviewVideoMsg", "startMeNoFile=3")
                    launchCall(fileUser, intent, file.absolutePath, duration, params)
                } else {
                    val instance = PreviewVideoManager.InstanceHolder.instance!!
                    // If the same fileName is already downloading, the callback joins that
                    // download. Otherwise it is registered before downloadFile, so it is in place
                    // before the download can report.
                    if (instance.isDownloading(fileName)) {
                        AppLog.debug("PreviewVideoMsg", "startMeNoFile=4")
                        instance.addCallback(fileName, lock, callback)
                    } else {
                        AppLog.debug("PreviewVideoMsg", "startMeNoFile=5")
                        instance.addCallback(fileName, lock, callback)
                        instance.downloadFile(url, fileName)
                    }
                }
            }
        }

        override fun onFetchFailed() {}

        /**
         * Removes itself using the same lock and fileName it was added with, then launches the
         * call: with the local file on success, or with the remote url on failure, so the call
         * still goes ahead.
         */
        class DownloadCallback(@JvmField val owner: VideoFileCallback, @JvmField val lock: Any, @JvmField val bean: UserBean?, @JvmField val file: File) : PreviewVideoManager.DownloadCallback {
            override fun onFailed() {
                val instance = PreviewVideoManager.InstanceHolder.instance
                instance!!.removeCallback(lock, owner.fileName)
                AppLog.debug("PreviewVideoMsg", "startMeNoFile=onFail")
                launchCall(bean, owner.intent, owner.url, owner.duration, owner.params)
            }

            override fun onSuccess() {
                val instance = PreviewVideoManager.InstanceHolder.instance
                instance!!.removeCallback(lock, owner.fileName)
                AppLog.debug("PreviewVideoMsg", "startMeNoFile=onSuccess")
                launchCall(bean, owner.intent, file.absolutePath, owner.duration, owner.params)
            }
        }
    }

    interface CallParams

    companion object {
        @JvmField
        val defaultCode: Int = 0

        @JvmStatic
        fun preloadVideoThenLaunch(uid: String, url: String, fileName: String, duration: Int, intent: Intent, params: CallParams) {
            val support = CallSignaling.MessageApi.instance
            val userList = ArrayList<String>()
            userList.add(uid)
            AppLog.debug("PreviewVideoMsg", "startMeNoFile=1")
            support.fetchUsers(Any(), userList, VideoFileCallback(duration, intent, params, fileName, url))

        }

        @JvmStatic
        fun launchCall(user: UserBean?, intent: Intent?, videoFilePath: String?, videoDuration: Int, params: CallParams) {
            val dataBundle = Bundle()
            dataBundle.putSerializable("intent_key_user", user)
            intent!!.putExtras(dataBundle)
            intent.putExtra("intent_key_video_url", videoFilePath)
            intent.putExtra("intent_key_video_duration", videoDuration)
            val payload = params as CallPayload
            val userCache = KeyValueData.getInstance()
            val loginUser = userCache.loginUser
            if (loginUser != null && TextUtils.equals(payload.id, loginUser.imId)) {
                // While a call screen is answering, CallTimerTask2 receives the payload after 1000
                // ms instead of launching now.
                if (CallState.InstanceHolder.instance.answering) {
                    Timer().schedule(CallTimerTask2(payload), 1000L)
                } else {
                    val sdkInt = Build.VERSION.SDK_INT
                    val id = payload.callId
                    val context = payload.context
                    val callIntent = payload.intent

                    // From API 29, when the app is in the background, a call notification is also
                    // posted unless CallHelper reports active; the activity start is tried in both
                    // branches.
                    if (sdkInt >= 29 && AppForegroundWatcherCompat.isBackground()) {
                        val app = CallHelper.InstanceHolder.instance
                        if (!app.active) {
                            val notification = CustomCallHelper.buildCallNotification(context, callIntent, payload.title, payload.content, id)
                            val notificationManager = app.notificationManager
                            notificationManager?.notify(1025, notification)
                        }
                        context.startActivity(callIntent)
                    } else {
                        context.startActivity(callIntent)
                    }

                    // CallDelayTask runs once, 2000 ms after the start.
                    CustomCallHelper.runOnceAfter(CallDelayTask(payload), 2000L)

                    val bean0 = payload.videoInfo
                    val duration = bean0.getDuration()

                    // The cancel delay is twice the video duration, or 30 when the duration is
                    // zero or less: duration 12 gives 24, and duration 0 gives 30.
                    CustomCallHelper.scheduleDelayedCancel(if (duration <= 0) 30 else duration * 2, id)
                }
            }
        }
    }
}
