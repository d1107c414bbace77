package com.lannelio.woodata.entities.request

class PrevalentReq {
    @JvmField var pageNum: Int = 1
    @JvmField var pageSize: Int = 20
    @JvmField var country: String? = null
}
