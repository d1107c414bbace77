package com.lannelio.woodata.entities.request

import kotlin.jvm.internal.AppHelpers

/**
 * aaid comes from AppHelpers.getAaid() once per instance, so callers don't set it.
 */
class GoogleLoginReq {
    var idToken: String? = null
    var aaid: String? = AppHelpers.getAaid()
}
