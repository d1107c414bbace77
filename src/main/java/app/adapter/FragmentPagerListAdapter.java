/*
 * Serves a given list of fragments to a view pager, one page per list entry, so the page count and
 * page content both come straight from that list.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentPagerListAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments;

    public FragmentPagerListAdapter(FragmentManager fm, List<Fragment> fragments) {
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
        // position must lie within the list, otherwise List.get throws IndexOutOfBoundsException.
        return fragments.get(position);
    }
}
