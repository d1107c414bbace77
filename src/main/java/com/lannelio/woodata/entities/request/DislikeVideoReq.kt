package com.lannelio.woodata.entities.request

class DislikeVideoReq {
    @JvmField var videoId: Int = 0
}
