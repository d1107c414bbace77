/*
 * Serves a list of fragments to a view pager through the state-saving base class, so off-screen
 * pages can be destroyed and restored. Every page is reported as changed, so a data refresh
 * rebuilds the pages from the current list.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public final class FragmentStatePagerListAdapter extends FragmentStatePagerAdapter {

    public final List<Fragment> fragments;

    public FragmentStatePagerListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    // Number of pages.
    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // The list is held by reference, so after it is edited the adapter must be notified before
        // getCount and getItem reflect the change.
        return fragments.get(position);
    }

    // -2 marks every page position as changed, so pages are rebuilt on refresh.
    @Override
    public final int getItemPosition(Object object) {
        return -2;
    }
}
