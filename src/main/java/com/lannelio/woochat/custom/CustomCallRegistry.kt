package com.lannelio.woochat.custom

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Knows the activity in front, so an incoming custom call is not put through while a registered
 * screen is showing. Must be registered as the application's activity lifecycle callbacks.
 */
class CustomCallRegistry : Application.ActivityLifecycleCallbacks {

    /** The last resumed activity, null once it is destroyed. */
    @JvmField
    var targetInstance: Activity? = null

    /** Screens that keep incoming custom calls out while in front. */
    @JvmField
    val registeredClasses = HashSet<Class<*>>()

    override fun onActivityResumed(activity: Activity) {
        targetInstance = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (targetInstance === activity) {
            targetInstance = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    object InstanceHolder {
        @JvmField
        val instance = CustomCallRegistry()
    }
}
