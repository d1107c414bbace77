package app.nearby;

import android.view.View;

/** Tap on the nearby list's network-error view: loads the list again. */
public final class IndexDrawerToggle implements View.OnClickListener {

    public final NearbyFragment fragment;

    public IndexDrawerToggle(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadNearby();
    }
}
