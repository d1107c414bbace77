/*
 * Ties a drawer toggle to IndexFragment's activity. It hides the quick-match control while the
 * drawer is open and shows it again once the drawer closes.
 */
package com.lannelio.flame.ui.main;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

public final class DrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {
    public final IndexFragment owner;

    public DrawerToggle(IndexFragment indexFragment, FragmentActivity fragmentActivity, DrawerLayout drawerLayout) {
        // Passes 0 as both the open and the close description string resource.
        super(fragmentActivity, drawerLayout, 0, 0);
        this.owner = indexFragment;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        // The superclass call runs first, so the toggle's own drawer-state handling finishes
        // before the quick-match change.
        super.onDrawerOpened(drawerView);
        FragmentActivity activity = this.owner.getActivity();
        // getActivity() can be null once the fragment is detached, and instanceof is false for
        // null, so that case is skipped along with any host other than MainActivity.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setQuickMatchHidden(true);
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        FragmentActivity activity = this.owner.getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setQuickMatchHidden(false);
        }
    }
}
