/*
 * Re-sorts and refreshes the recent contacts list whenever data loads, passing false to
 * sortAndRefresh and ignoring the loaded list itself.
 */
package app.chat.input;

import app.chat.context.DataLoadListener;

import java.util.List;

public final class MsgBoxRefreshCallback implements DataLoadListener {
    public final RecentContactsFragment fragment;

    @Override
    public final void onDataLoaded(List list) {
        this.fragment.sortAndRefresh(false);
    }

    public MsgBoxRefreshCallback(RecentContactsFragment recentContactsFragment) {
        this.fragment = recentContactsFragment;
    }
}
