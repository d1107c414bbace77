package com.lannelio.woodata.entities.request

/**
 * Sends gift giftId to userStringId.
 */
class SendGiftReq(var userStringId: String?, var giftId: String?) {
    constructor(userStringId: String?, giftId: Long?) : this(userStringId, giftId?.toString())
}
