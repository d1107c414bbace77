package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.u_2;

import java.util.List;

/**
 * Keeps the caller's fragment list by reference, so the page count follows later edits to it.
 */
public final class FragmentStatePagerListAdapter extends c0_2 {

    public final List<Fragment> fragments;

    public FragmentStatePagerListAdapter(u_2 fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    // Number of pages.
    @Override
    public final int c() {
        return fragments.size();
    }

    // -2 marks every page position as changed, so pages are rebuilt on refresh.
    @Override
    public final int d() {
        // Without this value, existing pages would not be rebuilt when the list changes.
        return -2;
    }
}
