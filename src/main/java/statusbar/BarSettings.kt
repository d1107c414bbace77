package statusbar

import android.graphics.Color
import android.view.WindowManager

/**
 * What [SystemBars] applies to a window's status and navigation bars.
 */
class BarSettings {
    /** Status bar color, and how much black is blended into it (0..1). */
    @JvmField
    var statusColor: Int = Color.TRANSPARENT
    @JvmField
    var statusAlpha: Float = 0f
    @JvmField
    var statusColorEnabled: Boolean = true

    /** Dark status bar icons. */
    @JvmField
    var statusDark: Boolean = false

    /** Status bar text color used where the system cannot darken the icons; defaultFontColor restores it. */
    @JvmField
    var fontColor: Int = 0
    @JvmField
    var defaultFontColor: Int = 0

    /** Navigation bar color, and how much black is blended into it (0..1). */
    @JvmField
    var navigationColor: Int = Color.BLACK
    @JvmField
    var navigationAlpha: Float = 0f
    @JvmField
    var navigationColorEnabled: Boolean = true

    /** Dark navigation bar buttons. */
    @JvmField
    var navigationDark: Boolean = false
    @JvmField
    var navigationButtonDark: Boolean = false

    /** Soft-input mode applied to the window when keyboard handling is on. */
    @JvmField
    var keyboardEnabled: Boolean = false
    @JvmField
    var keyboardMode: Int =
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN

    /** Both bars hidden (full screen). */
    @JvmField
    var barsHidden: Boolean = false
}
