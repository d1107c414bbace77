package com.lannelio.woochat.custom

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import app.res2.DrawableRes
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lannelio.woochat.chat.atcholder.SystemMsgAttachment

/**
 * Posts system messages that are meant only as notifications (showType "2").
 */
class CustomNotifier {

    /** The application context. */
    val context: Context
        get() = kotlin.jvm.internal.ChatKit.appContext

    /**
     * Shows the message's text with its icon (null when it could not be loaded). A tap opens the
     * app.
     */
    fun showSystemMessage(message: IMMessage, icon: Bitmap?) {
        val attachment = message.attachment as SystemMsgAttachment
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "system_message_channel"
        // Channels exist from API 26; creating an existing one changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, "system_message", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setContentText(attachment.content)
        builder.setSmallIcon(DrawableRes.icon_logo)
        builder.setLargeIcon(icon)
        builder.setAutoCancel(true)
        if (intent != null) {
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }
        // One notification per message.
        manager.notify(message.uuid.hashCode(), builder.build())
    }

    object InstanceHolder {
        @JvmField
        val instance = CustomNotifier()
    }
}
