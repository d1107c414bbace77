package com.lannelio.wooui.activity

import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannelio.wooui.viewmodel.viewModelClassOf

/**
 * Screen with a view model and a view binding. The view model (class VM, scoped to this screen) is
 * made in onCreate; the subclass assigns binding when it builds its layout.
 */
open class WooActivity<VM : ViewModel, B : Any> : BaseWooActivity() {
    lateinit var viewModel: VM
    lateinit var binding: B

    /**
     * x where a swipe from the left edge began, or -1 when the current touch did not start there.
     */
    private var swipeBackStartX = -1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModelClass = viewModelClassOf(javaClass)
        if (viewModelClass != null) {
            @Suppress("UNCHECKED_CAST")
            viewModel = ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            ).get(viewModelClass) as VM
        }
    }

    fun dismissLoading() {
        hideLoading()
    }

    /**
     * Called on back; return true when an exit dialog was shown instead of leaving the screen.
     */
    open fun showExitDialog(): Boolean {
        return false
    }

    override fun onBackPressed() {
        if (showExitDialog()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Whether a swipe to the right that starts at the left edge goes back.
     */
    open fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.dispatchTouchEvent(ev)
        if (isSwipeBackEnabled()) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN ->
                    swipeBackStartX = if (ev.x <= SWIPE_EDGE_DP * resources.displayMetrics.density) ev.x else -1f
                MotionEvent.ACTION_UP -> {
                    // A third of the screen width counts as a swipe back.
                    if (swipeBackStartX >= 0 && ev.x - swipeBackStartX > window.decorView.width / 3f) {
                        onBackPressed()
                    }
                    swipeBackStartX = -1f
                }
                MotionEvent.ACTION_CANCEL -> swipeBackStartX = -1f
            }
        }
        return handled
    }

    companion object {
        private const val SWIPE_EDGE_DP = 24
    }
}
