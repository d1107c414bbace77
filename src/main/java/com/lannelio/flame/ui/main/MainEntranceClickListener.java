/*
 * Handles taps on the own-profile fragment's entry points. The action code given at construction
 * picks which screen opens or what the tap does.
 */
package com.lannelio.flame.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.follow.FollowActivity;
import com.lannelio.flame.ui.owngift.MyPresentActivity;
import com.lannelio.flame.ui.setting.MyLevelActivity;
import com.lannelio.flame.ui.setting.SystemMsgActivity;
import com.lannelio.flame.ui.vip.VipActivity;

import analytics.AnalyticsHelper;

public final class MainEntranceClickListener implements View.OnClickListener {


    public final OwnFragment fragment;

    public final int action;

    public MainEntranceClickListener(OwnFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Codes 0 to 5 each open a destination. Any other code hides the tip layout instead.
        switch (action) {
            case 0: {
                Context context = fragment.getContext();
                context.startActivity(new Intent(context, SystemMsgActivity.class));
                break;
            }
            case 1: {
                Context context = fragment.getContext();
                Intent intent = new Intent(context, FollowActivity.class);
                // Asks FollowActivity to open on tab index 1.
                intent.putExtra("intent_key_curr_tab", 1);
                context.startActivity(intent);
                break;
            }
            case 2: {
                Context context = fragment.getContext();
                context.startActivity(new Intent(context, MyLevelActivity.class));
                break;
            }
            case 3:
                // The tracker's click source is set before the launch, so it already holds this
                // value when VipActivity starts.
                AnalyticsHelper.ClickSourceTracker.INSTANCE.clickSource = "mine_vip";
                VipActivity.start(fragment.getContext(), true);
                break;
            case 4: {
                Context context = fragment.getContext();
                context.startActivity(new Intent(context, MyPresentActivity.class));
                break;
            }
            // Code 5 opens the messages page inside MainActivity rather than starting a new
            // screen. It assumes the fragment is hosted by MainActivity, since the host is cast to
            // that type.
            case 5:
                if (fragment.getActivity() != null) {
                    MainActivity mainActivity = ((MainActivity) fragment.getActivity());
                    ViewPager mainPager = mainActivity.binding.viewPager;
                    if (mainPager != null) {
                        // Jumps to page 2 without animating. The bottom navigation is then set to
                        // the messages item so the tab and the page match.
                        mainPager.setCurrentItem(2, false);
                        mainActivity.binding.bottomNav.setSelectedItemId(R.id.menu_msg);
                    }
                }
                break;
            default:
                fragment.binding.tipLayout.setVisibility(View.GONE);
                break;
        }
    }
}
