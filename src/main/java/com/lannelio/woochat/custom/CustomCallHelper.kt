/*
 * Turns an incoming custom call message into an open call screen, and supplies the notification,
 * timer and shared-state helpers around it. onCustomCallReceived first reports a strategy event
 * from the message's remote extension. If CallState says a call is already being answered, it
 * defers the message. Otherwise it builds one intent carrying a generated request id, the channel
 * id and the sender. That intent goes either to the strategy-video flow, through a user fetch with
 * StrategyDownloadCallback, or straight to a call screen. In the background on Android 10 and up,
 * buildCallNotification posts a full-screen notification first. On the direct path,
 * scheduleDelayedCancel then fires a CallTimeoutTask after the call's duration, on a one-off Timer
 * thread.
 */
package com.lannelio.woochat.custom

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import call.CallState
import app.res2.DrawableRes
import app.res2.LayoutRes
import app.res2.StringRes
import com.netease.nimlib.app.AppForegroundWatcherCompat
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lannelio.flame.ui.match.CallingActivity
import com.lannelio.woochat.agora.activities.RtcAudioCallActivity
import com.lannelio.woochat.agora.activities.RtcVideoCallActivity
import com.lannelio.woochat.agora.activities.StrategyDownloadCallback
import com.lannelio.woochat.agora.activities.VideoStrategyActivity
import com.lannelio.woochat.agora.calling.CallNotifitionBroadcastReceiver
import com.lannelio.woochat.chat.atcholder.CustomNERTCMsgAttachment
import com.lannelio.woochat.agora.utils.AVChatSoundPlayer
import com.lannelio.woodata.entities.UserBean
import com.lannelio.woodata.entities.response.ClientMatchRe
import com.lannelio.woodata.local.KeyValueData
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.AppHelpers
import app.calnotix.CallHelper
import app.support.CallSignaling

object CustomCallHelper {

    /**
     * Handler on the main looper, for posting work onto the UI thread from other threads.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 通知栏压入来电消息
     */
    @JvmStatic
    fun buildCallNotification(
        context: Context,
        intent: Intent,
        requestId: String,
        fromAccountId: String,
        channelId: String
    ): Notification {
        // Request code 1025 matches the notification id used in onCustomCallReceived.
        // FLAG_IMMUTABLE is added from API 23, where it exists. FLAG_UPDATE_CURRENT makes a later
        // call with the same target screen overwrite the earlier intent's extras.
        val contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                context, 1025,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else PendingIntent.getActivity(
            context, 1025,
            intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        val title = context.resources.getString(StringRes.you_has_call)
        // Example: requestId "5417custom_call" gives content "5417custom_call:" followed by the
        // net_call string.
        val content = requestId + ":" + context.resources.getString(StringRes.net_call)
        val ticker = "$requestId $title"
        val smallIcon: Int = DrawableRes.icon_logo
        // The channel is registered on every call on API 26 and up; registering an existing id
        // again adds no second channel. If CallHelper has no notificationManager, nothing is
        // registered. The builder below uses the same id, which older versions ignore.
        if (Build.VERSION.SDK_INT >= 26) {
            val name = "incall_call_channel"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel("incoming_call_notification_channel_id_02", name, importance)
            val description = "Channel description"
            mChannel.description = description
            CallHelper.InstanceHolder.instance.notificationManager?.createNotificationChannel(mChannel)
        }
        val builder = NotificationCompat.Builder(context, "incoming_call_notification_channel_id_02")
        builder.setContentTitle(title)
        builder.setContentText(content)
        builder.setAutoCancel(true)
        builder.setContentIntent(contentIntent)
        builder.setTicker(ticker)

        // building notification and policy
        builder.setSmallIcon(smallIcon)
        builder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setCategory(NotificationCompat.CATEGORY_CALL)
        // The content intent doubles as the full-screen intent, so the call notification can open
        // the call screen directly.
        builder.setFullScreenIntent(contentIntent, true)
        builder.setAutoCancel(true)

        // dismissing the notification is reported to the broadcast receiver
        val fullscreenIntent = Intent(context, CallNotifitionBroadcastReceiver::class.java)
        fullscreenIntent.action = "notification_cancelled"
        fullscreenIntent.putExtra("invent_requestId", requestId)
        fullscreenIntent.putExtra("invent_channelId", channelId)
        fullscreenIntent.putExtra("invent_fromAccountId", fromAccountId)
        // Dismissing the notification broadcasts notification_cancelled with this call's ids.
        // Request code 0 plus FLAG_UPDATE_CURRENT means each new call refreshes the extras of one
        // shared broadcast PendingIntent, and FLAG_ONE_SHOT lets it fire once.
        builder.setDeleteIntent(
            if (Build.VERSION.SDK_INT >= 23) {
                PendingIntent.getBroadcast(
                    context, 0, fullscreenIntent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else PendingIntent.getBroadcast(
                context, 0, fullscreenIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        val contentView = RemoteViews(context.packageName, LayoutRes.layout_call)
        builder.setContent(contentView)
        return builder.build()
    }

    /**
     * 计时器，duration 秒后执行超时任务
     */
    @JvmStatic
    fun scheduleDelayedCancel(duration: Int, channelId: String) {
        val timerTask = CallTimeoutTask(channelId)
        // Seconds to milliseconds: a duration of 30 schedules the task 30000 ms later.
        runOnceAfter(timerTask, (duration * 1000).toLong())
    }

    /** Runs task once, delayMs from now, on a Timer thread of its own that ends after the task. */
    @JvmStatic
    fun runOnceAfter(task: Runnable, delayMs: Long) {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    task.run()
                } finally {
                    // Cancelling in finally ends the Timer's non-daemon thread even when the task
                    // throws; otherwise that thread would stay alive.
                    timer.cancel()
                }
            }
        }, delayMs)
    }

    /** No call is being answered any more: incoming calls may open a call screen again. */
    @JvmStatic
    fun clearCallState() {
        // Counterpart of the isAnswering check in onCustomCallReceived: until answering is false,
        // every new custom call is deferred instead of shown.
        val state = CallState.InstanceHolder.instance
        state.answering = false
        state.channelId = null
    }

    /** Stops what a call screen left running: the ringtone and the incoming-call notification. */
    @JvmStatic
    fun releaseCallResources() {
        AVChatSoundPlayer.getInstance().stopPlayback()
        CallHelper.InstanceHolder.instance.cancelNotification()
    }

    /** A new match came in: the outgoing call screen opens for the matched user. */
    fun onMatchResult(context: Context, clientMatch: ClientMatchRe) {
        val intent = Intent(context, CallingActivity::class.java)
        intent.putExtra("call_out_user", clientMatch)
        context.startActivity(intent)
    }

    /**
     * Handles an incoming custom call message: reports the strategy event, then opens the
     * call screen, with a notification while the app is in the background.
     */
    @JvmStatic
    fun onCustomCallReceived(
        context: Application,
        message: IMMessage,
        fromAccountId: String,
        callType: String,
        channelId: String,
        duration: Int,
    ) {
        // The message must carry a CustomNERTCMsgAttachment; a null attachment throws here, and
        // another type fails the cast.
        val customNERTCMsgAttachment = message.attachment!! as CustomNERTCMsgAttachment
        val playStrategy = !TextUtils.isEmpty(customNERTCMsgAttachment.videoUrl)

        message.remoteExtension?.let {
            // An event is reported only when both keys exist and hold non-null Int values. A video
            // URL reports receive_15S_video, and a plain video call reports receive_normal_video.
            // An audio call without a URL reports nothing.
            if (it.containsKey("strategyId") && it.containsKey("userId")) {
                val strategyId = it["strategyId"] as Int?
                val userId = it["userId"] as Int?
                if (strategyId != null && userId != null) {
                    if (playStrategy) {
                        AppHelpers.reportStrategyEvent(strategyId.toLong(), userId.toLong(), "receive_15S_video")
                    } else if (TextUtils.equals(ChannelType.VIDEO.value.toString(), callType)) {
                        AppHelpers.reportStrategyEvent(strategyId.toLong(), userId.toLong(), "receive_normal_video")
                    }
                }
            }
        }

        // While another call is being answered, no screen opens. The message goes to
        // MessageTimeoutTask one second later, and no timeout is scheduled for this channel.
        if (CallState.InstanceHolder.instance.isAnswering) {
            Timer().schedule(MessageTimeoutTask(message), 1000L)
            return
        }

        val intent = Intent()
        // The request id is the current time in ms plus 0 to 999 random ms, followed by the
        // suffix. For example, time 5000 with random 417 gives "5417custom_call". The same id goes
        // into the intent, the notification and its delete broadcast.
        val timestamp = System.currentTimeMillis() + Random().nextInt(1000)
        val requestId = timestamp.toString() + "custom_call"
        intent.putExtra("invent_requestId", requestId)
        intent.putExtra("invent_channelId", channelId)
        intent.putExtra("invent_fromAccountId", fromAccountId)
        intent.putExtra("strategy", true)
        intent.putExtra("strategy_msg", message)
        // NEW_TASK is needed because the context is an Application, not an Activity. SINGLE_TOP
        // reuses the call screen if it is already on top.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // A video URL selects VideoStrategyActivity whatever the call type. Otherwise the audio
        // channel value selects RtcAudioCallActivity, and any other callType selects
        // RtcVideoCallActivity.
        if (playStrategy) {
            intent.setClass(context, VideoStrategyActivity::class.java)
        } else {
            if (TextUtils.equals(ChannelType.AUDIO.value.toString(), callType)) {
                intent.setClass(context, RtcAudioCallActivity::class.java)
            } else {
                intent.setClass(context, RtcVideoCallActivity::class.java)
            }
        }
        intent.putExtra("invent_call_received", true)

        // On the strategy path only video calls go on, so a strategy message with any other
        // callType opens nothing and schedules no timeout.
        if (playStrategy) {
            if (TextUtils.equals(ChannelType.VIDEO.value.toString(), callType)) {
                val loginUser: UserBean? = KeyValueData.getInstance().loginUser
                val userId: String? = if (loginUser != null) loginUser.imId else ""
                val videoUrl = customNERTCMsgAttachment.videoUrl
                val contentDuration = customNERTCMsgAttachment.contentDuration
                val cb =
                    CustomCallParams(userId, message, context, intent, requestId, fromAccountId, callType, channelId, duration)
                // Nothing is started here. The sender's user data is fetched, and the intent,
                // video URL, content duration and a CustomCallParams holding every call argument
                // are handed to StrategyDownloadCallback.
                CallSignaling.MessageApi.instance.fetchUsers(Any(), arrayListOf(fromAccountId),
                    StrategyDownloadCallback(videoUrl, intent, contentDuration, cb))
            }
        } else {
            // Both branches start the call screen. On Android 10 and up in the background,
            // notification 1025 is posted first unless CallHelper reports active, because
            // background activity starts are restricted there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppForegroundWatcherCompat.isBackground()) {
                val callHelper = CallHelper.InstanceHolder.instance
                if (!callHelper.active) {
                    val notification =
                        buildCallNotification(context, intent, requestId, fromAccountId, channelId)
                    callHelper.notificationManager?.notify(1025, notification)
                }
                context.startActivity(intent)
            } else {
                context.startActivity(intent)
            }
            scheduleDelayedCancel(duration, channelId)
        }
    }

}
