package tracking

import android.util.Log
import android.view.View

/**
 * Records the texts shown on screen. There is no analytics service here, so each tracked view
 * is written to the log with its page and its id.
 */
class AutoTracker {
    companion object {
        /** Logs view (found under root) as seen on page. */
        fun track(view: View, root: View, page: String) {
            val id = if (view.id != View.NO_ID) {
                try {
                    view.resources.getResourceEntryName(view.id)
                } catch (e: Exception) {
                    view.id.toString()
                }
            } else {
                view.javaClass.simpleName
            }
            Log.i("AutoTracker", "$page/${root.javaClass.simpleName}: $id \"${ViewUtils.getViewText(view)}\"")
        }
    }
}
