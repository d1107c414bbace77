/*
 * Sets the launcher icon badge to a count clamped into 0..99 through ShortcutBadger when run. A
 * failed apply is logged only at debug level and switches the app-wide badge support flag off.
 */
package app.chat

import android.util.Log
import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger

class BadgeCountUpdater(val badgeCount: Int) : Runnable {
    override fun run() {
        var count = badgeCount
        // Clamps into 0..99: -3 becomes 0 and 150 becomes 99.
        count = when {
            count < 0 -> 0
            count > 99 -> 99
            else -> count
        }

        val context = kotlin.jvm.internal.ChatKit.appContext
        val successCallback = try {
            ShortcutBadger.applyCountOrThrow(context, count)
            true
        } catch (e: ShortcutBadgeException) {
            // The failure is logged only when debug logging is enabled for the ShortcutBadger tag.
            if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                Log.d("ShortcutBadger", "Unable to execute badge", e)
            }
            false
        }

        // A failed apply sets kotlin.jvm.internal.AppHelpers.badgeSupported to false; success leaves
        // it unchanged.
        if (!successCallback) {
            kotlin.jvm.internal.AppHelpers.badgeSupported = false
        }

        Log.i("Badger", "update badger count " + if (successCallback) "success" else "failed")
    }
}
