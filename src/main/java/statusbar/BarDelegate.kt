package statusbar

import androidx.fragment.app.DialogFragment

/**
 * Keeps the bar styling ([bar]) of one dialog fragment's window.
 */
class BarDelegate(dialog: DialogFragment) {
    @JvmField
    val bar: SystemBars = SystemBars.of(dialog)
}
