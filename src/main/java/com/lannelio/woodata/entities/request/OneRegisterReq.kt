package com.lannelio.woodata.entities.request

import kotlin.jvm.internal.f_2

/**
 * aaid comes from f_2.w() at construction, after age and gender.
 */
class OneRegisterReq(var age: Int, var gender: String?) {
    var aaid: String? = f_2.w()
}
