package com.lannelio.woodata.entities.request

/**
 * Unlinks the third-party account name ("google", "facebook").
 */
class UnbindReq {
    @JvmField var name: String? = null
}
