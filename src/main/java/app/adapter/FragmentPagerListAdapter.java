package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.u_2;
import androidx.fragment.app.z_2;

import java.util.List;

/**
 * Keeps the caller's fragment list by reference, so the page count follows later edits to that
 * list.
 */
public final class FragmentPagerListAdapter extends z_2 {

    public final List<Fragment> fragments;

    public FragmentPagerListAdapter(u_2 fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    // Number of pages.
    @Override
    public final int c() {
        return fragments.size();
    }
}
