package app.callbacks

import com.facebook.FacebookSdk

/** Whether Facebook app-event logging is on (the SDK is set up and automatic logging is allowed). */
object AnalyticsSwitch {

    @JvmStatic
    fun isEnabled(): Boolean = FacebookSdk.isInitialized() && FacebookSdk.getAutoLogAppEventsEnabled()
}
