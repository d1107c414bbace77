package com.lannelio.woochat.custom

/**
 * Price settings of calls the user starts.
 */
class CallPriceConfig {
    /** Diamonds per minute of a video call. */
    @JvmField
    var videoCallPrice: Int = 0

    object Holder {
        @JvmField
        val INSTANCE = CallPriceConfig()
    }
}
