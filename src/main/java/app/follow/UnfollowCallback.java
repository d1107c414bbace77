/*
 * Handles the outcome of an unfollow request for one row of the follow list. Either outcome hides
 * the spinner and shows a toast. Success also marks the user at the stored position as not
 * followed and redraws that row.
 */
package app.follow;

import com.lannelio.flame.R;
import com.lannelio.flame.utils.FollowManager;
import com.lannelio.woodata.entities.UserBean;

import util.ToastUtil;
import app.ui.binding.FragmentFollowBinding;

public final class UnfollowCallback implements FollowManager.UnfollowListener {
  public final FollowFragment fragment;
  public final int position;

  public UnfollowCallback(FollowFragment followFragment, int i) {
    this.fragment = followFragment;
    this.position = i;
  }

  @Override
  public final void onFailure() {
    ((FragmentFollowBinding) this.fragment.binding).loadingLayout.progressView.setVisibility(8);
    ToastUtil.show(R.string.unfollow_error, 0);
  }

  @Override
  public final void onSuccess() {
    ToastUtil.show(R.string.unfollow_suc, 0);
    FollowFragment followFragment = this.fragment;
    ((FragmentFollowBinding) followFragment.binding).loadingLayout.progressView.setVisibility(8);
    ((UserBean) followFragment.adapter.getItem(this.position)).followed = false;
    // The position is the one captured when the request started, so the item now at that index is
    // the one changed.
    followFragment.adapter.notifyItemChanged(this.position);
  }
}
