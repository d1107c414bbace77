package com.lannelio.woochat.custom

import eventbus.EventBusHolder
import java.util.TimerTask

/**
 * Runs shortly after the cover-video call screen is started: the call message, held back in an
 * open chat, is shown there.
 */
class CallDelayTask(@JvmField val payload: CallPayload) : TimerTask() {
    override fun run() {
        EventBusHolder.getDefault().post(payload.message)
    }
}
