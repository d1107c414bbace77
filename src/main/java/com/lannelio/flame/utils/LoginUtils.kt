package com.lannelio.flame.utils

import android.app.Activity

/**
 * Leaving the logged-in part of the app.
 */
object LoginUtils {
    /**
     * The session is no longer valid (e.g. the backend rejected the token): clears the stored
     * login and the IM session, then returns to the login screen (LogoutHelper).
     */
    @JvmStatic
    fun backToLogin(activity: Activity) {
        LogoutHelper.logout2(activity)
    }
}
