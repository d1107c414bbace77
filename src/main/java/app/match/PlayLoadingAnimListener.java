/*
 * Resets the loading view's animated child once its animation ends or is cancelled: it moves back
 * to startOffset on Y and becomes fully transparent for the next run. Start and repeat do nothing.
 */
package app.match;

import android.animation.Animator;

import com.lannelio.wooui.views.playloading.PlayLoadingView;

public final class PlayLoadingAnimListener implements Animator.AnimatorListener {
  public final PlayLoadingView view;
  public final float startOffset;

  public PlayLoadingAnimListener(PlayLoadingView playLoadingView, float startOffset) {
    this.view = playLoadingView;
    this.startOffset = startOffset;
  }

  @Override
  public final void onAnimationRepeat(Animator animator) {}

  // Reset the animated view to its start position, hidden
  @Override
  public final void onAnimationEnd(Animator animator) {
    this.view.views.animatedView.setTranslationY(this.startOffset);
    this.view.views.animatedView.setAlpha(0.0f);
  }

  @Override
  public final void onAnimationCancel(Animator animator) {
    // Android calls onAnimationCancel and then onAnimationEnd on cancel, so this reset runs twice;
    // both runs set the same values.
    this.view.views.animatedView.setTranslationY(this.startOffset);
    this.view.views.animatedView.setAlpha(0.0f);
  }

  @Override
  public final void onAnimationStart(Animator animator) {}
}
