package com.lannelio.woochat.custom

import com.lannelio.woodata.event.HangUpNertcEvent
import eventbus.EventBusHolder
import java.util.TimerTask

/**
 * Hangs up the call on channelId when nobody answered in time: call screens still ringing on that
 * channel close.
 */
class CallTimeoutTask(@JvmField val channelId: String) : TimerTask() {
    override fun run() {
        EventBusHolder.getDefault().post(HangUpNertcEvent(channelId))
    }
}
