/*
 * Turns incoming IM messages into call screens, ringtones, vibration or system notifications,
 * depending on whether the app is in the foreground. MessageNotifier registers as the
 * Application's activity lifecycle listener and counts started activities to keep inBackground and
 * currentActivity current. MessageObserver receives each message batch and reads that state,
 * mostly through the InstanceHolder singleton. Call attachments are routed to call helpers or the
 * preview video screen. For other messages it either fetches sender info before a notification
 * (background) or rings and vibrates, then requests VIP info (foreground). showNotification builds
 * the notification and hands it to an image target once the avatar bitmap is loaded.
 */
package app.chat

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews
import util.AppLog
import app.res2.R
import app.support.CallSignaling
import app.support.DownloadManager2
import app.support.VipManager
import call.CallState
import com.bumptech.glide.Glide
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lannelio.woochat.agora.activities.PreviewVideoStrategyActivity
import com.lannelio.woochat.agora.activities.UserListLoadCallback
import com.lannelio.woochat.chat.activitys.P2PMessageActivity
import com.lannelio.woochat.chat.atcholder.CustomNERTCMsgAttachment
import com.lannelio.woochat.chat.atcholder.CustomPreviewNERTCMsgAttachment
import com.lannelio.woochat.custom.CallPayload
import com.lannelio.woochat.custom.CallTimerTask
import com.lannelio.woochat.custom.CustomCallHelper
import com.lannelio.woochat.custom.CustomCallRegistry
import com.lannelio.woochat.custom.VideoCacheCallback
import com.lannelio.woodata.local.KeyValueData
import java.io.File
import java.util.Random
import java.util.Timer
import kotlin.math.sqrt

/**
 * Must be registered with Application.registerActivityLifecycleCallbacks for inBackground and
 * currentActivity to change from their initial values.
 */
class MessageNotifier : Application.ActivityLifecycleCallbacks {
    
    /**
     * Screens on which a foreground message plays no ringtone or vibration; onEvent skips any
     * P2PMessageActivity entry, so adding that class has no effect.
     */
    val ignoredActivities = ArrayList<Class<*>>()
    lateinit var application: Application
    var notificationManager: NotificationManager? = null
    /**
     * Net count of started minus stopped activities; it moves between 0 and 1 exactly when
     * inBackground flips.
     */
    var startedActivityCount: Int = 0
    /**
     * The activity most recently resumed, cleared only when that same activity is destroyed, so it
     * can still point at a paused or stopped screen.
     */
    var currentActivity: Activity? = null
    /**
     * Starts true, so messages arriving before any activity starts take the background path in
     * onEvent.
     */
    var inBackground = true
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Millisecond timestamp of the last notification; onEvent reads it from the singleton to
     * throttle VIP requests, and this class never writes it.
     */
    var lastNotifyTime = 0L
    val messageObserver = MessageObserver(this)
    /**
     * Activity that buildIntent opens from a notification; it has to be assigned before any
     * notification intent is built.
     */
    var targetClass : Class<*>? = null
    
    companion object {
        @JvmField
        var requestCode = 11023

        @JvmStatic
        fun showNotification(messageNotifier: MessageNotifier, imMessage: IMMessage, avatar:String?, nickName:String?, headFile: File?) {
            val intent = messageNotifier.buildIntent(imMessage)
            val pendingIntent : PendingIntent
            // FLAG_IMMUTABLE only exists from API 23, and apps targeting API 31 or later must
            // state mutability, so older devices get the flag-free variant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(messageNotifier.application, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            } else {
                pendingIntent = PendingIntent.getActivity(messageNotifier.application, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            }

            val iconId =  R.drawable.icon_logo

            val channelId = "BlissPro_Call_Channel"
            val channelName = "BlissPro_Msg_Channel"
            // Channels exist only from API 26; creating a channel whose id already exists only
            // updates its name and description, so calling this for every notification is
            // harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                channel.description = "BlissPro"
                channel.enableLights(true)
                messageNotifier.notificationManager?.createNotificationChannel(channel)
            }
            val notificationBuilder = androidx.core.app.NotificationCompat.Builder(messageNotifier.application, channelId)
            notificationBuilder.setContentTitle(avatar)
            notificationBuilder.setContentText(nickName)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setTicker(avatar)
            notificationBuilder.setSmallIcon(iconId)
            notificationBuilder.setPriority(Notification.PRIORITY_MAX)
            notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE)
            notificationBuilder.setAutoCancel(true)

            // Pick the layout that contrasts with the theme background
            val ta = messageNotifier.application.theme.obtainStyledAttributes( intArrayOf(android.R.attr.colorBackground) )
            // Falls back to black when the theme does not define colorBackground, which makes the
            // check below treat the background as dark.
            val backgroundColor = ta.getColor(0, Color.BLACK)
            ta.recycle()
            val deltaRed = Color.red(Color.BLACK) - Color.red(backgroundColor)
            val deltaGreen = Color.green(Color.BLACK) - Color.green(backgroundColor)
            val deltaBlue = Color.blue(Color.BLACK) - Color.blue(backgroundColor)
            // Euclidean distance from black in RGB space. For white (255,255,255) each delta is
            // -255, giving sqrt(195075) ≈ 441.7, so the background counts as light; for #303030 it
            // is sqrt(3*48²) ≈ 83.1, below 180, so it counts as dark.
            val colorDistance = sqrt((deltaRed * deltaRed + deltaGreen * deltaGreen + deltaBlue * deltaBlue).toDouble())
            val isBackgroundDark = colorDistance < 180
            // A dark background gets the white-text layout and a light one the black-text layout.
            val layoutid = if (isBackgroundDark) R.layout.notification_white_layout else R.layout.notification_black_layout
            val contentView = RemoteViews(messageNotifier.application.packageName, layoutid)
            contentView.setTextViewText(R.id.tv_nickname, avatar)
            contentView.setTextViewText(R.id.tv_content, nickName)
            // Center-crops then circle-crops the avatar file, scaled to 80x80 px so the bitmap
            // stays small enough for RemoteViews.
            val userRequest = Glide.with(messageNotifier.application).asBitmap().load(headFile)
                    .apply(com.bumptech.glide.request.RequestOptions().transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.CircleCrop())).override(80, 80)
            userRequest.into( NotificationImageTarget(messageNotifier,contentView, notificationBuilder))
        }
    }

    /**
     * Wraps the single message in an ArrayList extra, the list form the receiving screen reads.
     * FLAG_ACTIVITY_NEW_TASK is needed because the intent starts from the application context, and
     * SINGLE_TOP reuses the target screen when it is already on top.
     */
    fun buildIntent(imMessage: IMMessage): Intent {
        val messages = ArrayList<IMMessage>()
        messages.add(imMessage)
        val intent = Intent()
        intent.setClass(application, targetClass)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages)
        return intent
    }

    /**
     * Receives message batches from the IM SDK; the list and its elements may be null, and each
     * element is handled in order within one onEvent call.
     */
    class MessageObserver(val messageNotifier: MessageNotifier) : Observer<List<@JvmSuppressWildcards IMMessage>?> {
        /**
         * Resolves videoId against the download directory and accepts it only if the canonical
         * path stays inside that directory. "a.mp4" passes, while "../a.mp4" resolves to the
         * parent and fails; a null id is rejected outright.
         */
        private fun isInVideoDir(videoId: String?): Boolean {
            if (videoId == null) return false
            val videoDir = File(DownloadManager2.getInstance().fileName, "").canonicalPath
            val videoPath = File(DownloadManager2.getInstance().fileName, videoId).canonicalPath
            // Adding the separator stops a sibling such as "videos2/a.mp4" from matching the
            // prefix "videos".
            val prefix = if (videoDir.endsWith(File.separator)) videoDir else videoDir + File.separator
            return videoPath.startsWith(prefix)
        }

        override fun onEvent(messages: List<IMMessage>?) {
            messages?.let { messages ->
                var isFirat = true
                for (imMessage in messages) {
                    if (imMessage != null) {
                        val context = messageNotifier.application
                        val customCallRegistry = CustomCallRegistry.InstanceHolder.instance
                        // Nothing in the call branch runs while the registry has no target
                        // instance.
                        val target = customCallRegistry.targetInstance
                        // Calls are handled unless the app is in the foreground on a registered screen
                        if (target != null &&
                                (MessageNotifier.InstanceHolder.instance.inBackground ||
                                        !customCallRegistry.registeredClasses.contains(target.javaClass))) {
                            val attachment = imMessage.attachment
                            if (attachment != null) {
                                if (attachment is CustomNERTCMsgAttachment) {
                                    val customNERTCMsgAttachment = attachment as CustomNERTCMsgAttachment

                                    // Call type 1 opens an audio call; any other value opens a
                                    // video call. The channel id is the current millis plus a
                                    // random 0–999 offset, as a string.
                                    if (customNERTCMsgAttachment.getCallType() == 1) {
                                        CustomCallHelper.onCustomCallReceived(context,
                                                imMessage,
                                                imMessage.fromAccount,
                                                ChannelType.AUDIO.getValue().toString() + "",
                                                (System.currentTimeMillis() + Random().nextInt(1000)).toString() + "",
                                                customNERTCMsgAttachment.getDuration())
                                    } else {
                                        CustomCallHelper.onCustomCallReceived(context,
                                                imMessage,
                                                imMessage.fromAccount,
                                                ChannelType.VIDEO.getValue().toString() + "",
                                                (System.currentTimeMillis() + Random().nextInt(1000)).toString() + "",
                                                customNERTCMsgAttachment.getDuration())
                                    }

                                } else if (attachment is CustomPreviewNERTCMsgAttachment) {
                                    val fromAccountId = imMessage.fromAccount
                                    val channelType = ChannelType.VIDEO.getValue().toString() + ""
                                    val channelId = (System.currentTimeMillis() + Random().nextInt(1000)).toString() + ""
                                    AppLog.d("PreviewVideoMsg", "launchPreviewNERTC")
                                    val remoteExtension = imMessage.remoteExtension
                                    // The event is reported only when both keys exist and both
                                    // values are non-null; the values are cast straight to Int.
                                    if (remoteExtension != null && remoteExtension.containsKey("strategyId")
                                            && remoteExtension.containsKey("userId")) {
                                        val strategyId = remoteExtension["strategyId"] as Int?
                                        val userId = remoteExtension["userId"] as Int?
                                        if (strategyId != null && userId != null) {
                                            kotlin.jvm.internal.AppHelpers.reportStrategyEvent(strategyId, userId.toLong(), "receive_cover_video")
                                        }
                                    }
                                    // While a call is being answered the preview is not shown;
                                    // CallTimerTask gets the message again after 1000 ms.
                                    if (CallState.InstanceHolder.instance.answering) {
                                        Timer().schedule(CallTimerTask(imMessage), 1000L)
                                    } else if (isInVideoDir(attachment.getVideoID())) {
                                        val intent = Intent()
                                        val requestId = (System.currentTimeMillis() + Random().nextInt(1000)).toString() + "custom_call"
                                        intent.putExtra("invent_requestId", requestId)
                                        intent.putExtra("invent_channelId", channelId)
                                        intent.putExtra("invent_fromAccountId", fromAccountId)
                                        intent.putExtra("strategy", true)
                                        intent.putExtra("strategy_msg", imMessage)
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                        intent.setClass(context, PreviewVideoStrategyActivity::class.java)
                                        intent.putExtra("invent_call_received", true)
                                        val previewAttachment = imMessage.attachment as CustomPreviewNERTCMsgAttachment
                                        val loginUser = KeyValueData.getInstance().loginUser
                                        // With no logged-in user the payload carries an empty IM
                                        // id.
                                        val imId = if (loginUser != null) loginUser.imId else ""
                                        val file = File(DownloadManager2.getInstance().fileName, previewAttachment.getVideoID())
                                        val callPayload = CallPayload(imId, imMessage, context, intent, requestId, fromAccountId,
                                                channelType, channelId, previewAttachment)
                                        // Three ways to launch: a cached file goes straight to the
                                        // sender lookup and launch, an active download gets a
                                        // callback added, and otherwise the video is preloaded
                                        // before the screen opens.
                                        if (file.exists()) {
                                            AppLog.d("PreviewVideoMsg", "launchPreviewNERTC-1")
                                            val absolutePath = file.absolutePath
                                            val duration = previewAttachment.getDuration()
                                            val fromAccounts = ArrayList<String>()
                                            fromAccounts.add(fromAccountId)
                                            CallSignaling.MessageApi.instance.getUsers(Any(), fromAccounts,
                                                    UserListLoadCallback(intent, absolutePath, duration, callPayload))
                                        } else {
                                            val videoDownloadManager = PreviewVideoManager.InstanceHolder.instance
                                            if (videoDownloadManager.isDownloading(previewAttachment.getVideoID())) {
                                                AppLog.d("PreviewVideoMsg", "launchPreviewNERTC-2")
                                                // A new object per message serves as the callback's
                                                // tag for the download manager.
                                                val tag = Any()
                                                videoDownloadManager.addCallback(previewAttachment.getVideoID(), tag,
                                                        VideoCacheCallback(previewAttachment, tag, fromAccountId, file, intent, callPayload))
                                            } else {
                                                AppLog.d("PreviewVideoMsg", "launchPreviewNERTC-3")
                                                PreviewVideoStrategyActivity.preloadVideoThenLaunch(fromAccountId, previewAttachment.getVideoUrl(),
                                                        previewAttachment.getVideoID(), previewAttachment.getDuration(), intent, callPayload)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Plain-call attachments never produce a notification or alert; every other
                    // message, including previews, reaches this point.
                    if (imMessage.attachment !is CustomNERTCMsgAttachment) {
                        if (isFirat) {
                            if (messageNotifier.inBackground) {
                                // In the background only the sender's user info is requested here,
                                // keyed by the session id; AvatarLoadCallback continues from there
                                // with the notifier and message.
                                CallSignaling.MessageApi.instance.getUsers(messageNotifier.toString(), listOf(imMessage.sessionId), AvatarLoadCallback(messageNotifier, imMessage))
                            } else {
                                val currentActivity = messageNotifier.currentActivity
                                // A destroyed or missing current activity skips the ringtone and
                                // vibration but still allows the VIP request below.
                                if (currentActivity != null && !currentActivity.isDestroyed) {
                                    // No sound or vibration while an ignored screen is showing
                                    var isIgnored = false
                                    for (clazz in messageNotifier.ignoredActivities) {
                                        if (clazz == P2PMessageActivity::class.java) {
                                            continue
                                        }
                                        if (clazz == currentActivity.javaClass) {
                                            isIgnored = true
                                            break
                                        }
                                    }
                                    if (!isIgnored) {
                                        NotificationAlerter.getInstance().playRingtone()
                                        NotificationAlerter.getInstance().vibrate()
                                    }
                                }

                                val time = System.currentTimeMillis()
                                // Throttles VIP requests to one per 15 s window: 14,000 ms after
                                // lastNotifyTime nothing is requested, at 15,000 ms it is.
                                if (time - MessageNotifier.InstanceHolder.instance.lastNotifyTime >= 15 * 1000) {
                                    // The notifier's toString() serves as the callback tag, the
                                    // same tag onActivityDestroyed clears.
                                    VipManager.InstanceHolder.INSTANCE.requestVipInfo(messageNotifier.toString(), ConfirmCallback(messageNotifier, imMessage))
                                }
                            }
                        }
                        isFirat = false
                    }
                }
            }
        }
    }

    /**
     * Entries are never removed, and a class added twice stays listed twice, which still only
     * counts as one match.
     */
    fun addIgnoredActivity(clazz: Class<*>) {
        ignoredActivities.add(clazz)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    /**
     * The 0-to-1 transition marks the app as foreground. For example, A starts (1, foreground), B
     * starts (2), A stops (1), B stops (0, background).
     */
    override fun onActivityStarted(activity: Activity) {
        startedActivityCount += 1
        if (startedActivityCount == 1) {
            inBackground = false
        }
    }

    /**
     * Resume, not start, sets the current activity, so it tracks the screen the user is actually
     * on.
     */
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {

    }

    /**
     * Stop rather than pause is used, so moving between two screens of the app never passes
     * through 0.
     */
    override fun onActivityStopped(activity: Activity) {
        startedActivityCount -= 1
        if (startedActivityCount == 0) {
            inBackground = true
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // The reference check keeps a newer resumed activity from being cleared when an older one
        // is destroyed later.
        if (currentActivity === activity) {
            currentActivity = null
        }
        // Clears every pending VIP callback tagged with this notifier whenever any activity is
        // destroyed, including requests made for a different screen.
        VipManager.InstanceHolder.INSTANCE.clearCallbacks(this.toString())
    }

    /**
     * Eagerly created single instance; onEvent reads inBackground and lastNotifyTime from it, so
     * it is the instance that should be registered for lifecycle callbacks.
     */
    object InstanceHolder {
        @JvmField
        val instance: MessageNotifier = MessageNotifier()
    }

}
