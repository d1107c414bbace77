package com.lannelio.woochat.custom

import com.netease.nimlib.sdk.msg.model.IMMessage
import eventbus.EventBusHolder
import java.util.TimerTask

/**
 * A cover-video call that arrived during another call is not put through; its message, held back
 * in an open chat, is shown there instead.
 */
class CallTimerTask(@JvmField val message: IMMessage) : TimerTask() {
    override fun run() {
        EventBusHolder.getDefault().post(message)
    }
}
