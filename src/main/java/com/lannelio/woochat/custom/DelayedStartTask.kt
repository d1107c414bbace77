package com.lannelio.woochat.custom

import eventbus.EventBusHolder
import java.util.TimerTask

/**
 * Runs shortly after the strategy call screen is started: the call message, held back in an open
 * chat, is shown there.
 */
class DelayedStartTask(@JvmField val params: CustomCallParams) : TimerTask() {
    override fun run() {
        EventBusHolder.getDefault().post(params.message)
    }
}
