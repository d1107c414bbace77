package com.lannelio.woochat.custom

import com.netease.nimlib.sdk.msg.model.IMMessage
import eventbus.EventBusHolder
import java.util.TimerTask

/**
 * A call that arrived while another was being answered is not put through; its message, held back
 * in an open chat, is shown there instead.
 */
class MessageTimeoutTask(@JvmField val message: IMMessage) : TimerTask() {
    override fun run() {
        EventBusHolder.getDefault().post(message)
    }
}
