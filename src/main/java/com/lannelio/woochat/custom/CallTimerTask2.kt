package com.lannelio.woochat.custom

import eventbus.EventBusHolder
import java.util.TimerTask

/**
 * A cover-video call whose video became ready during another call is not put through; its message,
 * held back in an open chat, is shown there instead.
 */
class CallTimerTask2(@JvmField val payload: CallPayload) : TimerTask() {
    override fun run() {
        EventBusHolder.getDefault().post(payload.message)
    }
}
