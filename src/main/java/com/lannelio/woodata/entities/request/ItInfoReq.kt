package com.lannelio.woodata.entities.request

class ItInfoReq {
    @JvmField var userStringId: String? = null
}
