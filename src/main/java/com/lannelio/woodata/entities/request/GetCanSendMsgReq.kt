package com.lannelio.woodata.entities.request

class GetCanSendMsgReq {
    var toUserId: Long = 0L
}
