package com.lannelio.woochat.custom

/**
 * Pending request callbacks, kept by owner key and then by callback key so they live until the
 * request answers.
 */
class CustomCallbacks {

    @JvmField
    val callbackMap: MutableMap<String, MutableMap<String, Any>> = HashMap()

    object Holder {
        @JvmField
        val instance = CustomCallbacks()
    }
}
