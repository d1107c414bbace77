package com.lannelio.flame.utils

import com.lannelio.woodata.local.KeyValueData

/**
 * Facts about the logged-in user read from the stored login.
 */
object AppInfo {
    /** Id of the logged-in user, 0 when no login is stored. */
    @JvmStatic
    val userId: Long
        get() = KeyValueData.getInstance().getLoginUser()?.userId ?: 0L
}
