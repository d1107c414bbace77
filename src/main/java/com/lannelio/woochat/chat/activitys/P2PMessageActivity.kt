/*
 * Runs a one-to-one chat screen around a MessageFragment. onCreate builds the view binding by hand
 * and sets the status-bar light mode. It then reads the account, customization and userBean
 * extras, finishing at once when userBean is missing, and hosts the fragment in msg_fg_container.
 * It also subscribes to EventBus and NIM custom notifications; onDestroy undoes these and cancels
 * work keyed by this.toString(). A typing notification with id 1001 swaps the title for a typing
 * label through ViewSwitchHandler messages 101 and 102. The proximity sensor, registered only
 * while the screen is resumed, switches audio playback mode.
 */
package com.lannelio.woochat.chat.activitys

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import app.chat.AudioMessagePlayer
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.lannelio.woochat.R
import com.lannelio.woochat.chat.fragment.MessageFragment
import com.lannelio.woochat.chat.http.SessionCustomization
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.event.BlockEvent
import com.lannelio.woodata.local.KeyValueData
import com.lannelio.wooui.activity.BaseWooActivity
import common.LogUtil
import databinding.WooMessageActivityBinding
import image.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.support.CallbackRegistry
import app.support.RequestManager
import app.support.DeviceRom as RomUtils
import support.StatusBarUtil
import app.support.VipManager
import java.lang.reflect.Method
import java.util.Locale

/**
 * 点对点聊天界面
 */
open class P2PMessageActivity : BaseWooActivity() {
    /**
     * Session id from the "account" extra; custom notifications for any other session are dropped
     * by comparing against it.
     */
    var account: String? = null
    var userBean: UserBean? = null
    var customization: SessionCustomization? = null
    var messageFragment: MessageFragment? = null
    var sensorManager: SensorManager? = null
    var proximitySensor: Sensor? = null
    /**
     * Assigned in onCreate before any view access; reading it earlier throws.
     */
    lateinit var binding: WooMessageActivityBinding


    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }

    /**
     * Each result goes to the fragment first, then to the customization; either one is skipped
     * when null.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        messageFragment?.onActivityResult(requestCode, resultCode, data)
        customization?.onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Schedules the input panels to hide before the normal back handling runs.
     */
    override fun onBackClick(v: View) {
        if (null != messageFragment!!.messageSendLayout) {
            messageFragment?.messageSendLayout!!.scheduleHidePanels(true)
        }
        super.onBackClick(v)
    }

    /**
     * Delivered on the main thread; the chat closes when the event's userStringId matches this
     * peer's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun getReportEvent(event: BlockEvent) {
        if (userBean!!.userStringId == event.userStringId)
            finish()
    }


    /**
     * If dismissPanels closes an open panel, the back press is consumed and the screen stays.
     */
    final override fun onBackPressed() {
        val fragment = messageFragment
        if (fragment != null) {
            LogUtil.log("MessageFragment", "onBackPressed,time=" + kotlin.jvm.internal.ChatKit.currentTimeText())
            if (fragment.messageSendLayout!!.dismissPanels(true)) {
                return
            }
        }
        // FragmentManager.noteStateNotSaved is invoked by reflection before super.onBackPressed.
        // Any failure, including a missing method, is only printed, and back handling continues.
        val fragmentManager = supportFragmentManager
        // 通过反射调用 noteStateNotSaved
        if (fragmentManager != null && !TextUtils.isEmpty("noteStateNotSaved")) {
            val managerClass = fragmentManager.javaClass
            try {
                val method: Method = managerClass.getMethod("noteStateNotSaved")
                method.isAccessible = true
                method.invoke(fragmentManager)
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onBackPressed()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.woo_message_activity, null, false)
        // missingId always holds the id currently being looked up. When a lookup fails, run
        // returns null and the exception names that view.
        var missingId = R.id.iv_back
        val viewBinding = run {
            val ivBack = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@run null
            missingId = R.id.iv_flag
            val ivFlag = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@run null
            missingId = R.id.iv_more_chat
            val ivMoreChat = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@run null
            missingId = R.id.ll_title
            val llTitle = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.msg_fg_container
            val msgFgContainer = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.tv_nickname
            val tvNickname = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run null
            missingId = R.id.tv_transaction_reminder
            val tvTransactionReminder = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run null
            missingId = R.id.tv_typing
            val tvTyping = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run null
            // The root view must be a FrameLayout, or this cast throws.
            WooMessageActivityBinding(
                view as FrameLayout,
                ivBack,
                ivFlag,
                ivMoreChat,
                llTitle,
                msgFgContainer,
                tvNickname,
                tvTransactionReminder,
                tvTyping
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        binding = viewBinding
        setContentView(view)
        //ZTE C2016 机型不设置状态栏样式
        val model = Build.MODEL
        // Build.MODEL is lowercased and matched by substring, so any model string containing that
        // text skips all status-bar work.
        if (model == null || !model.lowercase(Locale.getDefault())
                .contains("zte c2016")
        ) {
            // lightModeType caches which method worked: 1, 2 and 3 call setMiuiLightMode,
            // setOtherRomLightMode and setSystemLightMode. A value of 0 means no method has been
            // chosen yet, so later screens reuse the choice without probing again.
            val lightModeType = StatusBarUtil.lightModeType
            if (lightModeType != 0) {
                if (lightModeType == 1) {
                    StatusBarUtil.setMiuiLightMode(window)
                } else if (lightModeType == 2) {
                    StatusBarUtil.setOtherRomLightMode(window)
                } else if (lightModeType == 3) {
                    StatusBarUtil.setSystemLightMode(window)
                }
            } else {
                val sdkInt = Build.VERSION.SDK_INT
                val romVersion = RomUtils.miuiVersion
                // The probe order is setMiuiLightMode for ROM versions v5 to v8, or v9 below API
                // 23; then setOtherRomLightMode; then system mode on API 23 and up. "v9" on API 28
                // skips the first branch. Below API 23, when neither call succeeds, the type stays
                // 0 and probing repeats next time.
                if (("v9" == romVersion && sdkInt < 23 || "v5" == romVersion || "v6" == romVersion
                            || "v7" == romVersion || "v8" == romVersion)
                    && StatusBarUtil.setMiuiLightMode(window)
                ) {
                    StatusBarUtil.lightModeType = 1
                } else if (StatusBarUtil.setOtherRomLightMode(window)) {
                    StatusBarUtil.lightModeType = 2
                } else if (sdkInt >= 23) {
                    StatusBarUtil.setSystemLightMode(window)
                    StatusBarUtil.lightModeType = 3
                }
            }
        }
        // Registration happens before the userBean check, so the early finish path relies on
        // onDestroy to unregister.
        EventBus.getDefault().register(this)
        val intent = intent
        account = intent.getStringExtra("account")
        customization = intent.getSerializableExtra("customization") as SessionCustomization?
        userBean = intent.getSerializableExtra("userBean") as UserBean?

        if (userBean == null) {
            finish()
            return
        }

        val extras = getIntent().extras
        // The launch extras, now marked P2P, become the fragment's arguments, so the fragment sees
        // the same account and userBean.
        extras!!.putSerializable("type", SessionTypeEnum.P2P)

        val fragment = MessageFragment()
        fragment.arguments = extras
        fragment.containerId = R.id.msg_fg_container
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // replace swaps out any fragment already in the container. Exceptions from the commit are
        // swallowed.
        transaction.replace(fragment.containerId, fragment)
        try {
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
        }
        messageFragment = fragment

        // When there is no proximity sensor, proximitySensor stays null and onResume and onPause
        // skip registration.
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager?
        if (sensorManager != null) {
            proximitySensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        }

        binding.ivMoreChat.setOnClickListener {
            val moreIntent = Intent(this@P2PMessageActivity, P2PMoreActivity::class.java)
            moreIntent.putExtra("userBean", userBean)
            startActivity(moreIntent)
        }
        val tradeWarningRsp = KeyValueData.getInstance().transactionReminder
        if (tradeWarningRsp != null && tradeWarningRsp.showFlag) {
            binding.tvTransactionReminder.text = tradeWarningRsp.tradeWarningWords
            binding.tvTransactionReminder.visibility = View.VISIBLE
            // The hide is posted on viewSwitchHandler after showTime milliseconds, so onDestroy's
            // removeCallbacksAndMessages cancels it.
            viewSwitchHandler.postDelayed({ binding.tvTransactionReminder.visibility = View.GONE }, tradeWarningRsp.showTime!!)
        }
        ImageLoader.loadWithPlaceholder(
            this,
            userBean!!.nationalFlagUrl,
            binding.ivFlag,
            -1,
            -1
        )
        binding.tvNickname.text = userBean!!.nickname
        // true registers the observer; onDestroy passes false with the same instance, which is why
        // the observer is kept in a field.
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeCustomNotification(notificationObserver, true)

    }

    final override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeCustomNotification(notificationObserver, false)
        // Dropping every pending message and callback keeps typing resets and the reminder hide
        // from running after destroy.
        viewSwitchHandler.removeCallbacksAndMessages(null)
        // These registries are keyed by this.toString(), so registration must have used the same
        // string.
        CallbackRegistry.InstanceHolder.INSTANCE.removeCallbacks(this.toString())
        RequestManager.SingletonHolder.instance.cancel(this.toString())
        VipManager.InstanceHolder.INSTANCE.clearCallbacks(this.toString())
    }

    val viewSwitchHandler: ViewSwitchHandler = ViewSwitchHandler()

    final override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the stored intent is replaced; account, userBean and the views set in onCreate keep
        // their values.
        setIntent(intent)
    }

    val sensorListener: SensorEventListener = ProximitySensorListener()

    val notificationObserver = CustomNotificationObserver()

    final override val isNotWelcomeActivity: Boolean get() {
        return false
    }

    final override fun onPause() {
        super.onPause()
        // Sensor registration is paired with onResume, so readings arrive only while this screen
        // is in the foreground.
        if (sensorManager != null && proximitySensor != null) {
            sensorManager!!.unregisterListener(sensorListener)
        }
    }

    final override fun onResume() {
        super.onResume()
        if (sensorManager != null && proximitySensor != null) {
            sensorManager!!.registerListener(
                sensorListener,
                proximitySensor,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }

    /**
     * Bound to the main looper, so handleMessage may touch views. Message 101 shows the typing
     * label and hides the title; 102 reverses this.
     */
    inner class ViewSwitchHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                101 -> {
                    binding.tvTyping.visibility = View.VISIBLE
                    binding.llTitle.visibility = View.GONE
                }

                102 -> {
                    binding.tvTyping.visibility = View.GONE
                    binding.llTitle.visibility = View.VISIBLE
                }
            }
        }
    }

    inner class ProximitySensorListener : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // A reading of exactly 0.0 forces earphone mode. Any other reading restores the saved
            // KEY_EARPHONE_MODE from the "UIKit." plus account preferences, defaulting to false.
            if (0.0f == event.values[0]) {
                AudioMessagePlayer.instance!!.setEarphoneMode(true)
            } else {
                AudioMessagePlayer.instance!!.setEarphoneMode(
                    kotlin.jvm.internal.ChatKit.appContext.getSharedPreferences("UIKit." + kotlin.jvm.internal.ChatKit.account, 0)
                        .getBoolean("KEY_EARPHONE_MODE", false)
                )
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    inner class CustomNotificationObserver : Observer<CustomNotification> {
        override fun onEvent(notification: CustomNotification) {
            // Only notifications for this account's P2P session, arriving while the activity is
            // resumed, are handled.
            if (account!! != notification.sessionId) return
            if (notification.sessionType != SessionTypeEnum.P2P) return
            if (lifecycle.currentState != Lifecycle.State.RESUMED) return
            val content = notification.content
            try {
                // Malformed JSON or a missing id, data or showTime key throws and is swallowed,
                // leaving the views as they were.
                val json = JSONObject(content)
                when (json.getInt("id")) {
                    1001 -> {
                        val data = json.getJSONObject("data")
                        val showTime = data.getInt("showTime")
                        // Clearing both pending messages restarts the timer, so a repeated
                        // notification extends the typing label instead of an older 102 cutting it
                        // short.
                        viewSwitchHandler.removeMessages(101)
                        viewSwitchHandler.removeMessages(102)
                        viewSwitchHandler.sendEmptyMessage(101)
                        // showTime is in seconds: 3 gives 3000 ms, and 0 falls back to 2000 ms.
                        val delayMillis = (if (showTime * 1000 == 0) 2000L else (showTime * 1000).toLong())
                        viewSwitchHandler.sendEmptyMessageDelayed(102, delayMillis)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
