package com.lannelio.woodata.entities.request

import java.io.Serializable

import kotlin.jvm.internal.f_2

/**
 * aaid comes from f_2.w() at construction. Its type follows that call's return type.
 */
class FacebookReq : Serializable {
    var facebookId: String? = null
    var accessToken: String? = null
    var aaid = f_2.w()
}
