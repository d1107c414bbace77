/*
 * Builds the recent contacts list once user profiles for the queried contacts arrive. Each recent
 * contact is paired with its fetched user into a MsgBoxBean, contacts with no user are dropped,
 * and the result is parked in the fragment's pendingBeans. Team sessions with unread messages also
 * start an older-message query anchored at their latest message. The fragment is then marked
 * loaded and, if it is still added, its contacts are replaced with the pending beans, sorted and
 * refreshed, and the unread listener is notified. The refresh indicator is stopped on both success
 * and failure.
 */
package app.chat.input;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lannelio.woochat.entities.MsgBoxBean;
import com.lannelio.woodata.entities.UserBean;

import java.util.ArrayList;
import java.util.List;

import app.chat.holder.RecentContactsBinding;
import app.support.CallSignaling;

public final class RecentContactsLoadCallback implements CallSignaling.UserDataCallback {
    public final RecentContactsFragment fragment;
    public final List recentContacts;

    /**
     * Stops only the refresh indicator; loaded stays false and the list keeps its previous
     * contents.
     */
    @Override
    public final void onFetchFailed() {
        ((RecentContactsBinding) this.fragment.binding).refreshLayout.stopRefreshing();
    }

    public RecentContactsLoadCallback(RecentContactsFragment recentContactsFragment, List list) {
        this.fragment = recentContactsFragment;
        this.recentContacts = list;
    }

    @Override
    public final void onUsersFetched(List<UserBean> list) {
        ArrayList<MsgBoxBean> arrayList = new ArrayList<>();
        for (RecentContact recentContact : (List<RecentContact>) this.recentContacts) {
            UserBean findUser = RecentContactsFragment.findUser(this.fragment, recentContact.getContactId(), list);
            if (findUser != null) {
                MsgBoxBean msgBoxBean = new MsgBoxBean();
                msgBoxBean.recentContact = recentContact;
                msgBoxBean.userBean = findUser;
                arrayList.add(msgBoxBean);
            }
        }
        this.fragment.pendingBeans = arrayList;
        for (MsgBoxBean msgBoxBean2 : arrayList) {
            if (msgBoxBean2.recentContact.getSessionType() == SessionTypeEnum.Team) {
                if (msgBoxBean2.recentContact.getSessionType() == SessionTypeEnum.Team && msgBoxBean2.recentContact.getUnreadCount() > 0) {
                    List arrayList2 = new ArrayList(1);
                    arrayList2.add(msgBoxBean2.recentContact.getRecentMessageId());
                    // The latest message is looked up by its id with the blocking query, so this
                    // lookup runs synchronously on the calling thread.
                    List queryMessageListByUuidBlock = ((MsgService) NIMClient.getService(MsgService.class)).queryMessageListByUuidBlock(arrayList2);
                    if (queryMessageListByUuidBlock != null && queryMessageListByUuidBlock.size() >= 1) {
                        // The query asks for unread count minus one messages older than the
                        // anchor; with 5 unread that is 4, and PrependMessageCallback puts the
                        // anchor in front to make 5.
                        IMMessage iMMessage = (IMMessage) queryMessageListByUuidBlock.get(0);
                        ((MsgService) NIMClient.getService(MsgService.class)).queryMessageListEx(iMMessage, QueryDirectionEnum.QUERY_OLD, msgBoxBean2.recentContact.getUnreadCount() - 1, false).setCallback(new PrependMessageCallback(iMMessage));
                    }
                }
            }
        }
        this.fragment.loaded = true;
        // If the fragment is no longer added, the beans stay in pendingBeans and the list is not
        // touched, although loaded is already true.
        if (this.fragment.isAdded()) {
            // Contacts are cleared first, so the list is replaced rather than appended to.
            this.fragment.contacts.clear();
            if (this.fragment.pendingBeans != null) {
                this.fragment.contacts.addAll(this.fragment.pendingBeans);
                this.fragment.pendingBeans = null;
            }
            this.fragment.sortAndRefresh(true);
            if (this.fragment.unreadListener != null) {
                this.fragment.unreadListener.onDataLoaded();
            }
        }
        ((RecentContactsBinding) this.fragment.binding).refreshLayout.stopRefreshing();
    }
}
