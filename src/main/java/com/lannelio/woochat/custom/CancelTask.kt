package com.lannelio.woochat.custom

import eventbus.EventBusHolder
import java.util.TimerTask

/**
 * A strategy call whose video became ready during another call is not put through; its message,
 * held back in an open chat, is shown there instead.
 */
class CancelTask(@JvmField val params: CustomCallParams) : TimerTask() {
    override fun run() {
        EventBusHolder.getDefault().post(params.message)
    }
}
