/*
 * Switches the follow screen's pager when a tab is clicked. Index 0 goes to page 0 and any other
 * index to page 2; in both cases the matching tab is selected and the title taken from titles at
 * that index.
 */
package app.follow;

import android.view.View;

import app.ui.binding.ActivityFollowBinding;

import com.lannelio.flame.ui.follow.FollowActivity;

public final class FollowTabClickListener implements View.OnClickListener {
  // 0 opens the first page, any other value the third
  public final int tabIndex;
  public final FollowActivity activity;

  public FollowTabClickListener(FollowActivity activity, int tabIndex) {
    this.tabIndex = tabIndex;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    int i = this.tabIndex;
    FollowActivity followActivity = this.activity;
    switch (i) {
      case 0:
        int i2 = FollowActivity.DEFAULT_TAB;
        ((ActivityFollowBinding) followActivity.binding).viewPager.setCurrentItem(0);
        // Pager page, selected tab and title entry use the same index in both branches.
        followActivity.selectTab(0);
        followActivity.setTitleText((CharSequence) followActivity.titles.get(0));
        return;
      default:
        int i3 = FollowActivity.DEFAULT_TAB;
        ((ActivityFollowBinding) followActivity.binding).viewPager.setCurrentItem(2);
        followActivity.selectTab(2);
        followActivity.setTitleText((CharSequence) followActivity.titles.get(2));
        return;
    }
  }
}
