/*
 * Merges freshly fetched user profiles into the fragment's contacts list. onUsersFetched first
 * removes, for each stale contact, the first entry with the same contact id and session type. It
 * then pairs each recent contact with its fetched user, appends those pairs and re-sorts the list.
 * A failed fetch leaves the list untouched.
 */
package app.chat.input;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lannelio.woochat.entities.MsgBoxBean;
import com.lannelio.woodata.entities.UserBean;

import java.util.ArrayList;
import java.util.List;

import app.support.CallSignaling;

public final class MsgBoxMergeCallback implements CallSignaling.UserDataCallback {
    public final RecentContactsFragment fragment;
    public final List recentContacts;
    public final List staleContacts;

    @Override
    public final void onFetchFailed() {
    }

    public MsgBoxMergeCallback(RecentContactsFragment recentContactsFragment, List list, ArrayList arrayList) {
        this.fragment = recentContactsFragment;
        this.staleContacts = list;
        this.recentContacts = arrayList;
    }

    @Override
    public final void onUsersFetched(List<UserBean> list) {
        for (RecentContact recentContact : (List<RecentContact>) this.staleContacts) {
            int i = -1;
            for (int i2 = 0; i2 < this.fragment.contacts.size(); i2++) {
                // A match needs both contact id and session type, so a peer chat and a team with
                // the same id are kept apart; only the first match is removed for each stale
                // contact.
                if (recentContact.getContactId().equals(((MsgBoxBean) this.fragment.contacts.get(i2)).recentContact.getContactId()) && recentContact.getSessionType() == ((MsgBoxBean) this.fragment.contacts.get(i2)).recentContact.getSessionType()) {
                    i = i2;
                    break;
                }
            }
            if (i >= 0) {
                this.fragment.contacts.remove(i);
            }
        }
        ArrayList arrayList = new ArrayList();
        for (RecentContact recentContact2 : (List<RecentContact>) this.recentContacts) {
            UserBean findUser = RecentContactsFragment.findUser(this.fragment, recentContact2.getContactId(), list);
            // Recent contacts whose user is missing from the fetched list are left out, so they do
            // not reappear in the list.
            if (findUser != null) {
                MsgBoxBean msgBoxBean = new MsgBoxBean();
                msgBoxBean.recentContact = recentContact2;
                msgBoxBean.userBean = findUser;
                arrayList.add(msgBoxBean);
            }
        }
        this.fragment.contacts.addAll(arrayList);
        this.fragment.sortAndRefresh(true);
    }
}
