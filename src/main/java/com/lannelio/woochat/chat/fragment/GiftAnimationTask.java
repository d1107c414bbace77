package com.lannelio.woochat.chat.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;

import app.res2.AnimatorRes;
import d8.ChatInputHolder;

// Plays the gift animation and schedules itself again one second after it ends, until the fragment is gone.
public final class GiftAnimationTask implements Runnable {
    /**
     * Read for its context, view binding, UI handler and destroyed flag on every run.
     */
    public final MessageFragment owner;

    public GiftAnimationTask(MessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A fresh AnimatorSet is inflated on every run, so no animator state carries over between
        // rounds.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(owner.getContext(), AnimatorRes.animator_chat_gift);
        set.setTarget(((ChatInputHolder) owner.binding).giftView);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {

            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                // destroyed is the only stop condition. Every end, including one that follows a
                // cancel, posts a new task after 1000 ms.
                if (!owner.getDestroyed()) {
                    owner.getUiHandler().postDelayed(new GiftAnimationTask(owner), 1000L);
                }
            }

            @Override
            public final void onAnimationCancel(Animator animation) {

            }

            @Override
            public final void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }
}
