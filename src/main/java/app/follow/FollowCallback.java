/*
 * Handles the outcome of a follow request started for one row of the follow list. Either outcome
 * hides the loading spinner (8 is View.GONE) and shows a toast. Success also marks the user at the
 * stored position as followed and redraws that row.
 */
package app.follow;

import com.lannelio.flame.R;
import com.lannelio.flame.utils.FollowManager;
import com.lannelio.woodata.entities.UserBean;

import util.ToastUtil;
import app.ui.binding.FragmentFollowBinding;

public final class FollowCallback implements FollowManager.FollowListener {
  public final FollowFragment fragment;
  public final int position;

  public FollowCallback(FollowFragment followFragment, int i) {
    this.fragment = followFragment;
    this.position = i;
  }

  @Override
  public final void onFailure() {
    ((FragmentFollowBinding) this.fragment.binding).loadingLayout.progressView.setVisibility(8);
    ToastUtil.show(R.string.follow_error, 0);
  }

  @Override
  public final void onSuccess() {
    ToastUtil.show(R.string.follow_suc, 0);
    FollowFragment followFragment = this.fragment;
    ((FragmentFollowBinding) followFragment.binding).loadingLayout.progressView.setVisibility(8);
    ((UserBean) followFragment.adapter.getItem(this.position)).followed = true;
    // The position was captured when the request started, so this updates whichever item sits at
    // that index now; only this row is redrawn.
    this.fragment.adapter.notifyItemChanged(this.position);
  }
}
