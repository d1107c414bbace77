package statusbar

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap

/**
 * Status and navigation bar styling of one window (an activity's, or a dialog's). Callers fill
 * [params] and call [build] to apply them. Settings built under a tag ([loadTag]) are kept, so a
 * later bar for the same tag, e.g. a dialog over that activity, can read them back.
 */
class SystemBars(val activity: Activity?, val window: Window?) {

    @JvmField
    var params: BarSettings = BarSettings()

    /** Set once the soft-input mode in [params] should be applied by [build]. */
    @JvmField
    var keyboardConfigured: Boolean = false

    private var immersive = false
    private var tag: String? = null

    /** Reads back the settings last built under [tag]; later builds are kept under it. */
    fun loadTag(tag: String): SystemBars {
        this.tag = tag
        val saved = savedSettings[tag]
        if (saved != null) {
            params = saved
        }
        return this
    }

    /** Keeps these settings under [tag] from now on, so a later [loadTag] of it reads them back. */
    fun addTag(tag: String): SystemBars {
        this.tag = tag
        savedSettings[tag] = params
        return this
    }

    /** Lets the content draw behind the status bar. */
    fun setImmersive(immersive: Boolean): SystemBars {
        this.immersive = immersive
        return this
    }

    @Suppress("DEPRECATION")
    fun build() {
        tag?.let { savedSettings[it] = params }
        val window = window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (params.statusColorEnabled) {
            window.statusBarColor = ColorUtils.blendARGB(params.statusColor, Color.BLACK, params.statusAlpha)
        }
        if (params.navigationColorEnabled) {
            window.navigationBarColor =
                ColorUtils.blendARGB(params.navigationColor, Color.BLACK, params.navigationAlpha)
        }
        var flags = window.decorView.systemUiVisibility
        flags = switchFlag(flags, View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, immersive)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = switchFlag(flags, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, params.statusDark)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags = switchFlag(
                flags, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR,
                params.navigationDark || params.navigationButtonDark
            )
        }
        flags = switchFlag(flags, View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, params.barsHidden)
        window.decorView.systemUiVisibility = flags
        if (keyboardConfigured && params.keyboardEnabled) {
            window.setSoftInputMode(params.keyboardMode)
        }
    }

    private fun switchFlag(flags: Int, flag: Int, on: Boolean): Int = if (on) flags or flag else flags and flag.inv()

    companion object {
        private val bars = WeakHashMap<Activity, SystemBars>()
        private val savedSettings = HashMap<String, BarSettings>()

        /** The bars of [activity]'s window, one object per activity until it is destroyed; without an activity nothing is applied. */
        @JvmStatic
        fun of(activity: Activity?): SystemBars {
            if (activity == null) {
                return SystemBars(null, null)
            }
            return bars.getOrPut(activity) {
                // The entry holds its activity (and its window), so it is let go at destroy.
                (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) bars.remove(activity)
                })
                SystemBars(activity, activity.window)
            }
        }

        /** The bars of a dialog fragment's own window. */
        @JvmStatic
        fun of(fragment: DialogFragment): SystemBars = SystemBars(fragment.activity, fragment.dialog?.window)
    }
}
