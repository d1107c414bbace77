package com.lannelio.flame.ui.main;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

public final class DrawerToggle extends androidx.appcompat.app.a_2 {
    public final IndexFragment owner;

    public DrawerToggle(IndexFragment indexFragment, FragmentActivity fragmentActivity, DrawerLayout drawerLayout) {
        super(fragmentActivity, drawerLayout);
        this.owner = indexFragment;
    }

    /**
     * Passes 1.0f to e() and hides quick match. d() mirrors this with 0.0f and shows quick match
     * again.
     */
    @Override
    public final void a() {
        e(1.0f);
        if (this.e) {
            a.e(this.g);
        }
        FragmentActivity activity = this.owner.getActivity();
        // instanceof is false for a null activity, so a detached fragment or a host other than
        // MainActivity skips the call.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setQuickMatchHidden(true);
        }
    }

    @Override
    public final void d() {
        e(0.0f);
        if (this.e) {
            a.e(this.f);
        }
        FragmentActivity activity = this.owner.getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setQuickMatchHidden(false);
        }
    }
}
