package com.lannelio.woochat.custom

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Receives the icon of a notification-only system message and posts the notification; without
 * an icon it is posted all the same.
 */
class NotificationIconTarget(@JvmField val message: IMMessage) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        CustomNotifier.InstanceHolder.instance.showSystemMessage(message, resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        CustomNotifier.InstanceHolder.instance.showSystemMessage(message, null)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
