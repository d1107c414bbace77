/*
 * Runnable for MatchCallActivity that hides the match layout and shows the loading view before
 * starting the given AnimatorSet. The animation therefore begins with the loading view on screen.
 */
package com.lannelio.flame.ui.match;

import android.animation.AnimatorSet;
import android.view.View;

public final class MatchRevealTask implements Runnable {
    public final MatchCallActivity.MatchCallListener owner;
    public final AnimatorSet animatorSet;

    public MatchRevealTask(MatchCallActivity.MatchCallListener listener, AnimatorSet animatorSet) {
        this.owner = listener;
        this.animatorSet = animatorSet;
    }

    @Override
    public void run() {
        MatchCallActivity activity = owner.activity;
        activity.binding.matchLayout.setVisibility(View.GONE);
        activity.binding.loadingView.setVisibility(View.VISIBLE);
        animatorSet.start();
    }
}
