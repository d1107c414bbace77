package com.lannelio.woodata.entities.request

class SystemMsgReq {
    var page: Int = 1
    var size: Int = 20
}
