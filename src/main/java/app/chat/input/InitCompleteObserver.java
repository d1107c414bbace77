/*
 * Waits for the IM SDK's main-process initialization to finish and then loads the recent contacts
 * list. onEvent unregisters itself and, if the fragment has not loaded yet, queries up to 50
 * recent contacts. RecentQueryCallback filters out invalid entries and shows the empty view when
 * none remain; otherwise it collects the contact ids and fetches their user profiles, handing the
 * contacts to RecentContactsLoadCallback. Each early exit stops the refresh indicator itself,
 * while the fetch path leaves that to the load callback.
 */
package app.chat.input;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import app.chat.holder.RecentContactsBinding;
import app.support.CallSignaling;

public final class InitCompleteObserver implements Observer<Boolean> {
    public final RecentContactsFragment fragment;

    public final class RecentQueryCallback extends RequestCallbackWrapper {
        @Override
        public final void onResult(int i, Object obj, Throwable th) {
            // Any result code other than 200, or a null list, ends the load with only the refresh
            // indicator stopped; loaded stays false.
            if (i != 200 || obj == null) {
                ((RecentContactsBinding) InitCompleteObserver.this.fragment.binding).refreshLayout.stopRefreshing();
                return;
            }
            // The list is filtered in place before the size check, so a list holding only invalid
            // contacts is treated as empty.
            RecentContactsFragment.removeInvalidContacts((List) obj);
            if (((List) obj).size() == 0) {
                InitCompleteObserver.this.fragment.loaded = true;
                InitCompleteObserver.this.fragment.updateEmptyView();
                ((RecentContactsBinding) InitCompleteObserver.this.fragment.binding).refreshLayout.stopRefreshing();
                return;
            }
            // Only contact ids go to the profile fetch; the full contact list travels with the
            // callback so it can be paired with the returned users.
            List arrayList = new ArrayList();
            for (RecentContact contactId : (List<RecentContact>) obj) {
                arrayList.add(contactId.getContactId());
            }
            CallSignaling.MessageApi.instance.fetchUsers(InitCompleteObserver.this.fragment.toString(), (ArrayList) arrayList, new RecentContactsLoadCallback(InitCompleteObserver.this.fragment, (List) obj));
        }
    }

    public InitCompleteObserver(RecentContactsFragment recentContactsFragment) {
        this.fragment = recentContactsFragment;
    }

    @Override
    public void onEvent(Boolean bool) {
        ((SdkLifecycleObserver) NIMClient.getService(SdkLifecycleObserver.class)).observeMainProcessInitCompleteResult(this, false);
        if (this.fragment.loaded) {
            ((RecentContactsBinding) this.fragment.binding).refreshLayout.stopRefreshing();
        } else {
            ((MsgService) NIMClient.getService(MsgService.class)).queryRecentContacts(50).setCallback(new RecentQueryCallback());
        }
    }
}
