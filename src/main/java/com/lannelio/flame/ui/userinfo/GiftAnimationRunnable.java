/*
 * Plays the gift icon animation on ItInfoActivity in a loop. Each run inflates a fresh
 * AnimatorSet, targets the gift image and starts it; when the set ends, a new runnable is posted
 * to the activity's handler one second later. The loop stops only once the activity's
 * animationStopped flag is set, and because the flag is checked at the end of a cycle, an
 * animation already running still finishes.
 */
package com.lannelio.flame.ui.userinfo;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;

import com.lannelio.flame.R;

import binding.ActivityItInfoBinding;

public final class GiftAnimationRunnable implements Runnable {
    public final ItInfoActivity activity;

    public GiftAnimationRunnable(ItInfoActivity itInfoActivity) {
        this.activity = itInfoActivity;
    }

    @Override
    public final void run() {
        ItInfoActivity itInfoActivity = this.activity;
        // Inflating a new set on every run means no animator state carries over from one cycle to
        // the next.
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(itInfoActivity, R.animator.animator_chat_gift);
        animatorSet.setTarget(((ActivityItInfoBinding) itInfoActivity.binding).ivGift);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                ItInfoActivity itInfoActivity = GiftAnimationRunnable.this.activity;
                if (!itInfoActivity.animationStopped) {
                    // A canceled AnimatorSet also calls onAnimationEnd, so a cancel reschedules
                    // the loop too unless animationStopped is set; each cycle lasts the
                    // animation's length plus 1000 ms.
                    itInfoActivity.handler.postDelayed(new GiftAnimationRunnable(itInfoActivity), 1000L);
                }
            }
        });
        animatorSet.start();
    }
}
