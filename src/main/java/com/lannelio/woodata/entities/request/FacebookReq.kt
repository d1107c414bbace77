package com.lannelio.woodata.entities.request

import java.io.Serializable

import kotlin.jvm.internal.AppHelpers

/**
 * aaid comes from AppHelpers.getAaid() at construction. Its type follows that call's return type.
 */
class FacebookReq : Serializable {
    var facebookId: String? = null
    var accessToken: String? = null
    var aaid = AppHelpers.getAaid()
}
