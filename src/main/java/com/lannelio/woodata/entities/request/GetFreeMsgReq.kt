package com.lannelio.woodata.entities.request

/**
 * Asks whether a message of msgType (and custom msgAttachmentType) to toUserId is free.
 */
class GetFreeMsgReq {
    var msgAttachmentType: Int = 0
    var msgType: Int = 0
    var toUserId: Long = 0L
}
