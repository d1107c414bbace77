/*
 * Observes two LiveData streams for MainActivity, picked by the type fixed at construction. Type 0
 * takes a Boolean that adds or removes the MatchFragment tab. Any other type takes an ErrorData
 * and fills the match view with placeholder entries. A tab change rebuilds the bottom navigation
 * from one of two menu resources, keeps the fragment list and pager adapter in step with it, and
 * resets the pager to its first page.
 */
package com.lannelio.flame.ui.main;

import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import databinding.ActivityMainBinding;
import com.lannelio.flame.R;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.response.ClientMatchRe;

import java.util.ArrayList;

public final class MainObserver implements Observer<Object> {
    public final int type;
    public final MainActivity activity;

    public MainObserver(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = 0;
        int i2 = this.type;
        MainActivity mainActivity = this.activity;
        switch (i2) {
            case 0:
                Boolean hasExtraTab = (Boolean) obj;
                int i4 = MainActivity.DEFAULT_PAGE;
                mainActivity.getClass();
                mainActivity.hasExtraTab = hasExtraTab;
                Menu menu = ((ActivityMainBinding) mainActivity.binding).bottomNav.getMenu();
                if (mainActivity.hasExtraTab) {
                    // Menu item 2 shows which layout is loaded. If it is already the match item,
                    // nothing is rebuilt, so repeated true values do nothing.
                    if (menu.getItem(2).getItemId() != R.id.menu_match) {
                        // The fragment goes in at index 2 before the menu is reinflated and the
                        // adapter is notified, so the fragment list lines up with the match item
                        // at menu index 2.
                        mainActivity.fragments.add(2, new MatchFragment());
                        menu.clear();
                        ((ActivityMainBinding) mainActivity.binding).bottomNav.inflateMenu(R.menu.main_nav_menu);
                        mainActivity.pagerAdapter.notifyDataSetChanged();
                        ((ActivityMainBinding) mainActivity.binding).viewPager.setOffscreenPageLimit(mainActivity.fragments.size() + 1);
                        ((ActivityMainBinding) mainActivity.binding).viewPager.setCurrentItem(0, false);
                    }
                } else if (menu.getItem(2).getItemId() != R.id.menu_msg) {
                    menu.clear();
                    ((ActivityMainBinding) mainActivity.binding).bottomNav.inflateMenu(R.menu.main_nav_menu_no_match);
                    // Only the first MatchFragment found is removed. The break leaves the for-each
                    // loop right after the removal, before its iterator would touch the changed
                    // list.
                    for (Fragment fragment : (ArrayList<Fragment>) mainActivity.fragments) {
                        if (fragment instanceof MatchFragment) {
                            mainActivity.fragments.remove(fragment);
                            break;
                        }
                    }
                    mainActivity.pagerAdapter.notifyDataSetChanged();
                    ((ActivityMainBinding) mainActivity.binding).viewPager.setOffscreenPageLimit(mainActivity.fragments.size() + 1);
                    ((ActivityMainBinding) mainActivity.binding).viewPager.setCurrentItem(0, false);
                }
                // Runs on every Boolean, even when no rebuild happened, so the unread badge is
                // refreshed on whichever menu is now inflated.
                mainActivity.showUnreadBadge();
                return;
            default:
                ErrorData errorData = (ErrorData) obj;
                int i6 = MainActivity.DEFAULT_PAGE;
                mainActivity.getClass();
                ArrayList arrayList = new ArrayList();
                // Builds five empty ClientMatchRe entries, gives them to the match view, and then
                // starts it.
                while (i < 5) {
                    arrayList.add(new ClientMatchRe());
                    i++;
                }
                ((ActivityMainBinding) mainActivity.binding).matchView.setData(arrayList);
                ((ActivityMainBinding) mainActivity.binding).matchView.start();
                return;
        }
    }
}
