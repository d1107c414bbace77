/*
 * Tracks focus changes in an Activity's view tree and hands each view that loses or gains focus to
 * a FocusRunnable on the main thread. FocusRegistry.register creates one watcher per activity hash
 * code and attaches it as a global focus listener at most once. normalizeValue rewrites a few
 * keyed strings before storing them in a map.
 */
package app.ui

import tasks.FocusRunnable
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import utils.ActivityUtils
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

class FocusWatcher(activity: Activity) :
    ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Held weakly so that a watcher kept in the registry does not keep the activity alive.
     */
    val activityRef: WeakReference<Activity> =
        WeakReference(activity)
    val attached = AtomicBoolean(false)
    val pendingViews = LinkedHashSet<View>()
    val handler = Handler(Looper.getMainLooper())

    fun notifyFocus(view: View) {
        val task = FocusRunnable(3, view, this)

        // Runs inline when already on the main thread and otherwise posts to handler, so the task
        // always executes on the main looper.
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            task.run()
        } else {
            handler.post(task)
        }
    }

    override fun onGlobalFocusChanged(
        oldFocus: View?,
        newFocus: View?
    ) {
        oldFocus?.let { notifyFocus(it) }
        newFocus?.let { notifyFocus(it) }
    }
    object FocusRegistry {

        fun register(activity: Activity) {
            val key = activity.hashCode()

            val watcher =
                watchers.getOrPut(key) {
                    FocusWatcher(activity)
                }

            // getAndSet marks the watcher attached even when the root view or a live observer is
            // missing, so a later register for the same activity does not retry.
            if (!watcher.attached.getAndSet(true)) {
                val root =
                    ActivityUtils.getRootView(watcher.activityRef.get())

                val observer = root?.viewTreeObserver
                if (observer != null && observer.isAlive) {
                    observer.addOnGlobalFocusChangeListener(watcher)
                }
            }
        }

        fun normalizeValue(
            map: HashMap<String, String>,
            key: String,
            value: String
        ) {
            var result = value

            // For example, r6 "abc-def" becomes "abc", and r4 "Ab1c" becomes "bc" because
            // uppercase letters are removed too. For r3, matching is case-sensitive, so "beta"
            // becomes "m" while "xyz" and "Max" become "f". Other keys are stored unchanged.
            when (key) {

                "r6" -> {
                    if (result.contains("-")) {
                        result = result.split("-")[0]
                    }
                }

                "r4", "r5" -> {
                    result = result.replace(Regex("[^a-z]+"), "")
                }

                "r3" -> {
                    result = when {
                        result.startsWith("m", false) -> "m"
                        result.startsWith("b", false) -> "m"
                        result.startsWith("ge", false) -> "m"
                        else -> "f"
                    }
                }
            }

            map[key] = result
        }

        val watchers =
            HashMap<Int, FocusWatcher>()
    }

    companion object {

        /**
         * Referencing FocusRegistry forces that object to initialize when the companion
         * initializes.
         */
        init {
            FocusRegistry
        }
    }
}
