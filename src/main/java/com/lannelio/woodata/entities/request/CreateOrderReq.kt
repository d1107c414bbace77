package com.lannelio.woodata.entities.request

import kotlin.jvm.internal.AppHelpers

/**
 * aaid comes from AppHelpers.getAaid() once, when the request is constructed.
 */
class CreateOrderReq {
    var goodsId: String? = null
    var payType: String? = null
    var aaid: String? = AppHelpers.getAaid()
}
