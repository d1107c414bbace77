package com.lannelio.flame.utils

import android.app.Application
import android.os.Build

/**
 * The app's user agent for pages it opens: package, version, Android release and device model.
 */
object UserAgent {
    @JvmStatic
    fun build(application: Application): String {
        val version = try {
            application.packageManager.getPackageInfo(application.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        return application.packageName + "/" + (version ?: "") +
            " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")"
    }
}
