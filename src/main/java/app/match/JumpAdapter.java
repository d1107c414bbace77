/*
 * Binds JumpBean items into the item_jump layout as a platform with a lower block, an optional
 * spinning coin and an optional avatar. A full bind sizes and places each view from the bean and
 * from the adapter's goldIconSize, bubbleSize and shadowWidth. A partial bind with a string
 * payload either drops the avatar in with a bounce or only toggles the coin. Animators live in two
 * maps keyed by adapter position and are retargeted to the current holder's views when a position
 * is bound again.
 */
package app.match;

import android.animation.ObjectAnimator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import image.ImageLoader;
import app.matchbinding.ViewLocator;
import app.matchres.Drawables;
import res.LayoutIds;

public final class JumpAdapter extends BaseQuickAdapter {
  /**
   * Width given to the background view on each full bind; 0 until set from outside.
   */
  public int shadowWidth;
  /**
   * Side of the square coin, also subtracted from platformTop so the coin's bottom meets the
   * platform top; 0 until set.
   */
  public int goldIconSize;
  // Animators are cached per adapter position and reused on rebind
  public final HashMap rotateAnimators;
  /**
   * Avatar drop animators, keyed by adapter position like rotateAnimators.
   */
  public final HashMap jumpAnimators;
  /**
   * Side of the square avatar, placed on the platform the same way as the coin.
   */
  public int bubbleSize;

  // Item backgrounds cycle through these 16 drawables
  public static final int[] bgResIds = {
    Drawables.bg_match_call1, Drawables.bg_match_call2, Drawables.bg_match_call3, Drawables.bg_match_call4,
    Drawables.bg_match_call5, Drawables.bg_match_call6, Drawables.bg_match_call7, Drawables.bg_match_call8,
    Drawables.bg_match_call9, Drawables.bg_match_call10, Drawables.bg_match_call11, Drawables.bg_match_call12,
    Drawables.bg_match_call13, Drawables.bg_match_call14, Drawables.bg_match_call15, Drawables.bg_match_call16
  };

  public JumpAdapter() {
    super(LayoutIds.item_jump, null);
    this.rotateAnimators = new HashMap();
    this.jumpAnimators = new HashMap();
  }

  @Override
  public final void convert(BaseViewHolder baseViewHolder, Object obj) {
    // A bind without payloads always runs the full layout.
    bindItemView(baseViewHolder, (JumpBean) obj);
  }

  // Payload "comeIn" drops the avatar in with a bounce, "gold" only toggles the coin icon
  @Override
  public final void convert(BaseViewHolder baseViewHolder, Object obj, List list) {
    JumpBean jumpBean = (JumpBean) obj;
    super.convert(baseViewHolder, jumpBean, list);
    // An empty payload list means a full rebind, the same as the two-argument convert.
    if (list.isEmpty()) {
      bindItemView(baseViewHolder, jumpBean);
      return;
    }
    ViewLocator views = ViewLocator.bind(baseViewHolder.itemView);
    // Only the first payload is read; any other string than comeIn or gold leaves the row
    // unchanged.
    String str = (String) list.get(0);
    str.getClass();
    if (!str.equals("comeIn")) {
      if (str.equals("gold")) {
        int i = 0;
        if (!jumpBean.hasGold) {
          // 0 shows the coin (View.VISIBLE) and 8 hides it (View.GONE); nothing else in the row is
          // touched.
          i = 8;
        }
        views.goldIcon.setVisibility(i);
        return;
      }
      return;
    }
    if (jumpBean.showAvatar) {
      ImageView imageView = views.avatar;
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) imageView.getLayoutParams();
      // The avatar's bottom is set on the platform top using its current height: platformTop 300
      // and height 120 give topMargin 180.
      layoutParams.topMargin = jumpBean.platformTop - layoutParams.height;
      imageView.setLayoutParams(layoutParams);
      imageView.setVisibility(0);
      ImageLoader.loadImageSized(
          views.avatar,
          jumpBean.avatarUrl,
          views.avatar,
          -1,
          -1,
          Drawables.ic_default_circle_portriat,
          Drawables.ic_default_circle_portriat);
      // The current translation is the resting spot and the drop starts platformTop pixels above
      // it: translationY 0 and platformTop 300 animate from -300 to 0, bouncing on arrival.
      float translationY = views.avatar.getTranslationY();
      HashMap hashMap = this.jumpAnimators;
      ObjectAnimator objectAnimator =
          (ObjectAnimator) hashMap.get(baseViewHolder.getAdapterPosition());
      // The first drop at a position creates a 500 ms bouncing animator. Later drops cancel it,
      // reset its range from the current values and point it at this holder's avatar, because the
      // view bound to a position can change when rows are recycled.
      if (objectAnimator == null) {
        objectAnimator =
            ObjectAnimator.ofFloat(
                views.avatar, "translationY", translationY - jumpBean.platformTop, translationY);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new BounceInterpolator());
        hashMap.put(baseViewHolder.getAdapterPosition(), objectAnimator);
      } else {
        objectAnimator.cancel();
        objectAnimator.setFloatValues(
            translationY - jumpBean.platformTop, translationY);
        objectAnimator.setTarget(views.avatar);
      }
      objectAnimator.start();
    }
  }

  /**
   * Full bind: sets platform and block geometry from the bean, then coin, avatar and background.
   */
  public final void bindItemView(BaseViewHolder baseViewHolder, JumpBean jumpBean) {
    ViewLocator views = ViewLocator.bind(baseViewHolder.itemView);
    // Backgrounds cycle by position: position 17 gives 17 % 16 = 1, the second drawable.
    views.background.setBackgroundResource(bgResIds[baseViewHolder.getAdapterPosition() % 16]);
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) views.platform.getLayoutParams();
    layoutParams.width = jumpBean.platformWidth;
    layoutParams.height = jumpBean.platformHeight;
    layoutParams.topMargin = jumpBean.platformTop;
    views.platform.setLayoutParams(layoutParams);
    RelativeLayout.LayoutParams layoutParams2 =
        (RelativeLayout.LayoutParams) views.lowerBlock.getLayoutParams();
    layoutParams2.width = jumpBean.blockWidth;
    layoutParams2.height = jumpBean.blockHeight;
    layoutParams2.topMargin = jumpBean.blockTop;
    views.lowerBlock.setLayoutParams(layoutParams2);
    // Stop any animator still driving this coin view for the position it was bound to before.
    for (Object value : this.rotateAnimators.values()) {
      ObjectAnimator animator = (ObjectAnimator) value;
      if (animator.getTarget() == views.goldIcon) {
        animator.cancel();
      }
    }
    if (jumpBean.hasGold) {
      // The coin sits on top of the platform and spins endlessly
      RelativeLayout.LayoutParams layoutParams3 =
          (RelativeLayout.LayoutParams) views.goldIcon.getLayoutParams();
      layoutParams3.width = this.goldIconSize;
      layoutParams3.height = this.goldIconSize;
      // With platformTop 300 and goldIconSize 40 the coin gets topMargin 260, so its bottom edge
      // sits on the platform.
      layoutParams3.topMargin = jumpBean.platformTop - this.goldIconSize;
      views.goldIcon.setLayoutParams(layoutParams3);
      HashMap hashMap = this.rotateAnimators;
      ObjectAnimator objectAnimator =
          (ObjectAnimator) hashMap.get(baseViewHolder.getAdapterPosition());
      // A new coin animator turns 0 to 360 degrees around the Y axis every 1000 ms; repeat count
      // -1 is ValueAnimator.INFINITE and mode 1 is RESTART, so each turn starts again from 0.
      if (objectAnimator == null) {
        objectAnimator = ObjectAnimator.ofFloat(views.goldIcon, "rotationY", 0.0f, 360.0f);
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setRepeatMode(1);
        objectAnimator.setInterpolator(new LinearInterpolator());
        hashMap.put(baseViewHolder.getAdapterPosition(), objectAnimator);
      } else {
        // A reused animator is cancelled and pointed at this holder's coin before it restarts, so
        // it does not keep driving a view now bound to another position.
        objectAnimator.cancel();
        objectAnimator.setTarget(views.goldIcon);
      }
      objectAnimator.start();
    }
    if (jumpBean.showAvatar) {
      RelativeLayout.LayoutParams layoutParams4 =
          (RelativeLayout.LayoutParams) views.avatar.getLayoutParams();
      layoutParams4.width = this.bubbleSize;
      layoutParams4.height = this.bubbleSize;
      // Same seating as the coin: platformTop 300 and bubbleSize 120 give topMargin 180.
      layoutParams4.topMargin = jumpBean.platformTop - this.bubbleSize;
      views.avatar.setLayoutParams(layoutParams4);
      views.avatar.setVisibility(0);
      ImageLoader.loadImageSized(
          views.avatar,
          jumpBean.avatarUrl,
          views.avatar,
          -1,
          -1,
          Drawables.ic_default_circle_portriat,
          Drawables.ic_default_circle_portriat);
    } else {
      views.avatar.setVisibility(8);
    }
    // The coin's visibility is set here for both cases; when hasGold is false its layout params
    // are left as they were and it is hidden.
    views.goldIcon.setVisibility(jumpBean.hasGold ? 0 : 8);
    RelativeLayout.LayoutParams layoutParams5 =
        (RelativeLayout.LayoutParams) views.background.getLayoutParams();
    // Only the background's width comes from the adapter; its height stays as the layout defines
    // it.
    layoutParams5.width = this.shadowWidth;
    views.background.setLayoutParams(layoutParams5);
  }
}
