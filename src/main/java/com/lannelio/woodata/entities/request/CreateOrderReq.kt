package com.lannelio.woodata.entities.request

import kotlin.jvm.internal.f_2

/**
 * aaid comes from f_2.w() once, when the request is constructed.
 */
class CreateOrderReq {
    var goodsId: String? = null
    var payType: String? = null
    var aaid: String? = f_2.w()
}
