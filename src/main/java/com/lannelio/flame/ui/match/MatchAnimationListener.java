/*
 * Listens to a match animation and, when it ends, opens CallingActivity for the matched user with
 * the custom match-call transition. Start, cancel and repeat do nothing.
 */
package com.lannelio.flame.ui.match;

import android.animation.Animator;
import android.content.Intent;

import call.CallState;
import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.ClientMatchRe;

public final class MatchAnimationListener implements Animator.AnimatorListener {
    public final MatchCallActivity.MatchCallListener owner;
    public final ClientMatchRe clientMatch;

    public MatchAnimationListener(MatchCallActivity.MatchCallListener listener, ClientMatchRe clientMatch) {
        this.owner = listener;
        this.clientMatch = clientMatch;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // empty
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        MatchCallActivity activity = owner.activity;
        // The call screen opens only when the shared CallState reports no call being answered;
        // otherwise the animation simply ends here.
        if (!CallState.InstanceHolder.instance.isAnswering()) {
            Intent intent = new Intent(activity, CallingActivity.class);
            // Passing the object as an extra requires ClientMatchRe to be Serializable or
            // Parcelable.
            intent.putExtra("call_out_user", clientMatch);
            activity.startActivity(intent);
            // overridePendingTransition must follow startActivity to apply to the transition it
            // starts.
            activity.overridePendingTransition(R.anim.anim_match_call_in, R.anim.anim_match_call_out);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // empty
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // empty
    }
}
