/*
 * Serves the follow fragment in two roles. As item click listener it opens the user info screen
 * for the tapped row's user. As observer of load errors it hides the spinner and the list and
 * shows the error layout. It works directly on the fragment's binding and adapter.
 */
package app.follow;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelio.flame.ui.userinfo.ItInfoActivity;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UserBean;

import listener.OnItemClickListener;
import app.ui.binding.FragmentFollowBinding;

public final class FollowItemClickListener implements OnItemClickListener, Observer {
  public final FollowFragment fragment;

  public FollowItemClickListener(FollowFragment followFragment) {
    this.fragment = followFragment;
  }

  @Override
  public final void onItemClick(BaseQuickAdapter baseQuickAdapter, int i) {
    int i2 = FollowFragment.DEFAULT_MODE;
    FollowFragment followFragment = this.fragment;
    // The row is looked up by the clicked adapter position, and its userStringId goes to the info
    // screen together with the hosting activity.
    ItInfoActivity.start(
        followFragment.getActivity(),
        ((UserBean) followFragment.adapter.getItem(i)).userStringId);
  }

  // Load failed: hide the list and show the error layout
  @Override
  public final void onChanged(Object obj) {
    // Any error is shown the same way; the code and message in the ErrorData do not change the
    // layout.
    ErrorData errorData = (ErrorData) obj;
    int i = FollowFragment.DEFAULT_MODE;
    FollowFragment followFragment = this.fragment;
    ((FragmentFollowBinding) followFragment.binding).loadingLayout.progressView.setVisibility(8);
    ((FragmentFollowBinding) followFragment.binding).errorLayout.root.setVisibility(0);
    ((FragmentFollowBinding) followFragment.binding).listContent.setVisibility(8);
  }
}
