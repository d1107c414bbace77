package com.lannelio.wooui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar whose progress can be animated, e.g. the countdown bar of a call that
 * costs diamonds.
 */
public class AnimProgressView extends ProgressBar {

    public ObjectAnimator animator;

    public AnimProgressView(Context context) {
        this(context, null);
    }

    public AnimProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /** Animates the progress from {@code from} to {@code to} over duration ms; listener may be null. */
    public void setAnimProgress(int from, int to, long duration, Animator.AnimatorListener listener) {
        if (animator != null) {
            animator.cancel();
        }
        setProgress(from);
        animator = ObjectAnimator.ofInt(this, "progress", from, to);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
