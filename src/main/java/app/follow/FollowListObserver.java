/*
 * Reacts to the follow fragment's user list and to taps on row buttons. As list observer it stores
 * the list on the fragment, hands it to the adapter and switches from the error and loading views
 * to the list. As child click listener it starts an unfollow or a follow call through
 * FollowManager for the tapped row. The spinner shown here stays up until UnfollowCallback or
 * FollowCallback hides it.
 */
package app.follow;

import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelio.flame.R;
import com.lannelio.flame.utils.FollowManager;
import com.lannelio.woodata.entities.UserBean;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import app.ui.binding.FragmentFollowBinding;

public final class FollowListObserver implements Observer, OnItemChildClickListener {
  public final FollowFragment fragment;

  public FollowListObserver(FollowFragment followFragment) {
    this.fragment = followFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    List list = (List) obj;
    FollowFragment followFragment = this.fragment;
    // The same list object is kept on the fragment and given to the adapter.
    followFragment.users = list;
    followFragment.adapter.setList(list);
    ((FragmentFollowBinding) followFragment.binding).errorLayout.root.setVisibility(8);
    ((FragmentFollowBinding) followFragment.binding).loadingLayout.progressView.setVisibility(8);
    ((FragmentFollowBinding) followFragment.binding).listContent.setVisibility(0);
  }

  @Override
  public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    int i2 = FollowFragment.DEFAULT_MODE;
    FollowFragment followFragment = this.fragment;
    followFragment.getClass();
    // Only the unfollow and follow buttons react; a tap on any other child view does nothing and
    // shows no spinner.
    if (view.getId() == R.id.tv_un_follow) {
      ((FragmentFollowBinding) followFragment.binding).loadingLayout.progressView.setVisibility(0);
      // The fragment's toString() is the first argument, and a callback bound to this fragment and
      // this row position handles the result.
      FollowManager.getInstance().unfollow(followFragment.toString(),
          ((UserBean) followFragment.adapter.getItem(i)).userStringId,
          new UnfollowCallback(followFragment, i));
    } else if (view.getId() == R.id.tv_follow) {
      ((FragmentFollowBinding) followFragment.binding).loadingLayout.progressView.setVisibility(0);
      // Mirrors the unfollow branch, with FollowCallback marking the row followed on success.
      FollowManager.getInstance().follow(followFragment.toString(),
          ((UserBean) followFragment.adapter.getItem(i)).userStringId,
          new FollowCallback(followFragment, i));
    }
  }
}
