package com.lannelio.woodata.entities.request

import kotlin.jvm.internal.f_2

/**
 * aaid comes from f_2.w() once per instance, so callers don't set it.
 */
class GoogleLoginReq {
    var idToken: String? = null
    var aaid: String? = f_2.w()
}
