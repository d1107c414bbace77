package com.lannelio.woodata.entities.request

import kotlin.jvm.internal.AppHelpers

/**
 * aaid comes from AppHelpers.getAaid() at construction, after age and gender.
 */
class OneRegisterReq(var age: Int, var gender: String?) {
    var aaid: String? = AppHelpers.getAaid()
}
