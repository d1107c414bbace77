/*
 * Handles item clicks in the recent contacts list and also serves as its MsgBoxCallback. A click
 * hands the tapped item to the fragment's unreadListener, if one is set. This class's own
 * openUserProfile opens the profile screen for the item's user. The title and summary hooks return
 * null, and the load, refresh and position hooks do nothing.
 */
package app.chat.input;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lannelio.woochat.entities.MsgBoxBean;

import app.adapter.ItemChildClickHandler;
import listener.OnItemClickListener;
import utils.ActivityUtils;

public final class MsgBoxItemListener implements ItemChildClickHandler, OnItemClickListener, MsgBoxCallback {
    public final RecentContactsFragment fragment;

    /**
     * Returns null, so callers get no summary text from this implementation.
     */
    @Override
    public final String getAttachmentSummary(MsgAttachment msgAttachment) {
        return null;
    }

    @Override
    public final String getRecentTitle(RecentContact recentContact) {
        return null;
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void onPositionChanged(int i) {
    }

    @Override
    public final void onRefresh() {
    }

    public MsgBoxItemListener(RecentContactsFragment recentContactsFragment) {
        this.fragment = recentContactsFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, int i) {
        // With no unreadListener set, a click does nothing.
        if (this.fragment.unreadListener != null) {
            this.fragment.unreadListener.openUserProfile((MsgBoxBean) this.fragment.adapter.getItem(i));
        }
    }

    @Override
    public final void openUserProfile(MsgBoxBean msgBoxBean) {
        ActivityUtils.startUserProfile(this.fragment.getActivity(), msgBoxBean.userBean, null);
    }
}
