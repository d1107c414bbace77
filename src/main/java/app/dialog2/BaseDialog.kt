/*
 * Gives dialogs a frameless style, dismissal that tolerates saved state, and status and navigation
 * bars tinted to match the dialog. onViewCreated reads the root view's background colour and
 * copies the host activity's bar settings (dark flags, font colour) into a bar object. That object
 * is held by a child fragment tagged per dialog instance. It then builds the bar and installs a
 * touch listener that dismisses when a touch lands outside the first child. show and dismiss both
 * fall back to paths that tolerate saved state, and subclasses set listener to hear about
 * outside-touch dismissals.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import utils.ActivityUtils
import res.ColorIds
import res.StyleIds
import statusbar.BarDelegate
import statusbar.BarRetriever
import statusbar.BarSettings
import statusbar.SystemBars

open class BaseDialog : DialogFragment() {
    /**
     * Notified only by OutsideTouchListener, after a touch outside the content has dismissed the
     * dialog; the dismiss method itself never calls it.
     */
    @JvmField
    var listener: BaseDialogCallback? = null

    /**
     * Final, so every subclass dismisses through here. The current view goes to
     * ChatKit.hideKeyboard first, then dismissAllowingStateLoss is tried, and plain dismiss runs
     * only if that throws.
     */
    final override fun dismiss() {
        kotlin.jvm.internal.ChatKit.hideKeyboard(view)
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, for STYLE_NO_FRAME and the
        // StyleIds.BaseDialog theme to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds.BaseDialog)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 取背景色作为状态栏颜色
        val background: Drawable? = this.view!!.background
        var statusBarColor: Int
        // Only a ColorDrawable background yields a colour; any other drawable, or a null
        // background, falls back to white.
        if (background is ColorDrawable) {
            val backgroundColor: ColorDrawable = background.mutate() as ColorDrawable
            statusBarColor = backgroundColor.color
        } else {
            statusBarColor = Color.WHITE
        }
        // Pure white is replaced by the ColorIds.white resource, so a white or non-colour
        // background takes the app's white.
        if (statusBarColor == Color.WHITE) {
            statusBarColor = resources.getColor(ColorIds.white)
        }

        // The activity's bar object serves only as a template: its dark flags and font colour are
        // copied into the dialog's own settings below.
        val activityBar = SystemBars.of(activity)
        activityBar.loadTag(activity!!.javaClass.name)
        val activityParams: BarSettings = activityBar.params
        val retriever = BarRetriever.Holder.INSTANCE
        if (activity == null) {
            throw NullPointerException("fragment.getActivity() is null")
        }
        if (dialog == null) {
            throw NullPointerException("fragment.getDialog() is null")
        }
        // The identity hash makes the tag unique per dialog instance. findFragment therefore
        // returns the same child fragment on repeated calls, and the BarDelegate is created only
        // once for it.
        val tag = retriever.tagPrefix + System.identityHashCode(this)
        val barFragment = retriever.findFragment(childFragmentManager, tag)
        if (barFragment.delegate == null) {
            barFragment.delegate = BarDelegate(this)
        }
        val dialogBar = barFragment.delegate!!.bar
        dialogBar.params.statusColor = statusBarColor
        // The navigation bar takes the same colour as the status bar, with pure white mapped to
        // the ColorIds.white resource.
        val navigationBarColor =
            if (statusBarColor == Color.WHITE) resources.getColor(ColorIds.white) else statusBarColor
        val params = dialogBar.params
        params.navigationColor = navigationBarColor
        params.statusDark = activityParams.statusDark
        // When dark status icons are wanted, both ActivityUtils checks fail and the API level is
        // below 23, the status bar gets a 0.2 alpha. In every other case alpha is 0 and the font
        // colour is reset to its default.
        if (params.statusDark && !ActivityUtils.supportsDarkIcons() && !ActivityUtils.supportsDarkStatusIcons()
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        ) {
            dialogBar.params.statusAlpha = 0.2f
        } else {
            val settings = dialogBar.params
            settings.fontColor = settings.defaultFontColor
            settings.statusAlpha = 0.0f
        }
        val navigationDark = activityParams.navigationDark
        dialogBar.params.navigationDark = navigationDark
        // Same rule for the navigation bar, but with API 26 as the cutoff and only one check. For
        // example, dark navigation on API 24 with the check false gives alpha 0.2.
        if (navigationDark && !ActivityUtils.supportsDarkIcons() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            dialogBar.params.navigationAlpha = 0.2f
        } else {
            dialogBar.params.navigationAlpha = 0.0f
        }
        // Copied after the branch above, so it overrides the reset there, and it also becomes the
        // new default.
        val fontColor = activityParams.fontColor
        dialogBar.params.fontColor = fontColor
        dialogBar.params.defaultFontColor = fontColor
        dialogBar.setImmersive(true)
        //设置状态栏颜色、导航栏颜色
        dialogBar.params.statusColorEnabled = true
        dialogBar.params.navigationColorEnabled = true
        // navigationColorEnabled is already true at this point; this branch only adds dark
        // navigation buttons.
        if (ActivityUtils.needsNavigationColor()) {
            dialogBar.params.navigationButtonDark = true
            dialogBar.params.navigationColorEnabled = true
        }
        // The current keyboard mode is read and written back, so enabling keyboard handling leaves
        // the mode unchanged.
        val keyboardMode = dialogBar.params.keyboardMode
        dialogBar.params.keyboardEnabled = true
        dialogBar.params.keyboardMode = keyboardMode
        dialogBar.keyboardConfigured = true
        dialogBar.params.barsHidden = false
        // build applies everything set above, so any params change has to come before this call.
        dialogBar.build()

        // Set on the root view passed in, whose first child is treated as the dialog content by
        // OutsideTouchListener.
        view.setOnTouchListener(OutsideTouchListener())
    }

    /**
     * Skips the call when the fragment is already added, so repeated show calls never add it
     * twice.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        try {
            if (!isAdded) {
                super.show(manager, tag)
            }
        } catch (e: IllegalStateException) {
            //状态已保存时改用事务直接添加
            if (!isAdded) {
                // commitAllowingStateLoss lets the fragment be added even after the manager's
                // state has been saved.
                manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
            }
        }
    }

    //点击外部消失事件
    inner class OutsideTouchListener : View.OnTouchListener {
        /**
         * The first child's bounds and the event coordinates are both relative to the touched
         * root, so they compare directly. No action is filtered: a down, move or up outside the
         * bounds dismisses and calls listener. Exceptions, such as a root that is not a ViewGroup,
         * are swallowed. Returning false lets the touch reach other handlers.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            try {
                val childAt = (view as ViewGroup).getChildAt(0)
                if (childAt != null) {
                    val y = event.y
                    val x = event.x
                    val rect = Rect(
                        childAt.left,
                        childAt.top,
                        childAt.right,
                        childAt.bottom
                    )
                    if (!rect.contains(x.toInt(), y.toInt())) {
                        dismiss()
                        listener?.onDismiss()
                    }
                    rect.setEmpty()
                }
            } catch (e: Exception) {
            }

            return false
        }
    }

    /**
     * Called only after an outside-touch dismissal, not after dismiss calls from code.
     */
    interface BaseDialogCallback {
        //由实现方关闭所在的Activity
        fun onDismiss()
    }
}
