package com.lannelio.wooui.views.playloading

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.match.PlayLoadingAnimListener

/**
 * Loading indicator shown while a video starts: a bar that keeps rising into place while fading
 * in, from the moment the view is attached until it is detached.
 */
class PlayLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    class Views(@JvmField val animatedView: View)

    @JvmField
    val views: Views

    private var animator: AnimatorSet? = null

    init {
        val density = resources.displayMetrics.density
        val bar = View(context)
        bar.setBackgroundColor(Color.WHITE)
        bar.alpha = 0f
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, (2 * density).toInt(), Gravity.CENTER))
        views = Views(bar)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The bar starts a fifth of the view's height (at least 8 dp) below its place.
        val startOffset = maxOf(height / 5f, 8 * resources.displayMetrics.density)
        val rise = ObjectAnimator.ofFloat(views.animatedView, "translationY", startOffset, 0f)
        val fade = ObjectAnimator.ofFloat(views.animatedView, "alpha", 0f, 1f)
        rise.repeatCount = ValueAnimator.INFINITE
        fade.repeatCount = ValueAnimator.INFINITE
        val set = AnimatorSet()
        set.duration = 800L
        set.playTogether(rise, fade)
        set.addListener(PlayLoadingAnimListener(this, startOffset))
        set.start()
        animator = set
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }
}
