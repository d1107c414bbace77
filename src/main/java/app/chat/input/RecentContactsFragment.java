package app.chat.input;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannelio.flame.R;
import com.lannelio.woochat.entities.MsgBoxBean;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.wooui.views.BlissRefreshLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.adapter.RecentContactsAdapter;
import app.chat.holder.RecentContactsBinding;
import app.dialog2.ConfirmDialog;
import app.ui.dispatch.ViewClickListener;
import app.support.CallSignaling;

/**
 * The message box list: up to 50 recent conversations of the IM client, each joined with its
 * peer's profile, newest first. The host sets unreadListener before the view is created; it gives
 * the preview lines, opens a clicked row and is told the total unread count.
 */
public final class RecentContactsFragment extends BaseBindingFragment<RecentContactsBinding> {
    public final List<MsgBoxBean> contacts = new ArrayList<>();
    /** Rows loaded while the fragment was not attached; moved into contacts on the next load. */
    public List<MsgBoxBean> pendingBeans;
    public boolean loaded;
    public MsgBoxCallback unreadListener;
    public RecentContactsAdapter adapter;
    public View emptyView;

    /** Changed conversations replace their old rows once their peers' profiles are fetched. */
    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            // Before the first load the full query picks the changes up.
            if (!loaded || changed == null || changed.isEmpty()) {
                return;
            }
            ArrayList<RecentContact> valid = new ArrayList<>(changed);
            removeInvalidContacts(valid);
            ArrayList<String> ids = new ArrayList<>();
            for (RecentContact contact : valid) {
                ids.add(contact.getContactId());
            }
            CallSignaling.MessageApi.instance.fetchUsers(RecentContactsFragment.this.toString(), ids,
                    new MsgBoxMergeCallback(RecentContactsFragment.this, changed, valid));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recent_contacts, container, false);
        binding = RecentContactsBinding.bind(root);
        return root;
    }

    @Override
    public void initViews() {
        RecyclerView recyclerView = binding.root.findViewById(R.id.recyclerView);
        emptyView = binding.root.findViewById(R.id.tv_empty);
        binding.root.findViewById(R.id.tv_team_message).setOnClickListener(new ViewClickListener(this, 24));
        adapter = new RecentContactsAdapter(contacts);
        adapter.titleProvider = unreadListener;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MsgBoxItemListener(this));
        // A long press asks before the conversation and its local history are deleted.
        adapter.setOnItemLongClickListener((quickAdapter, view, position) -> {
            showDeleteDialog(position);
            return true;
        });
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setRefreshListener(new BlissRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadContacts();
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        loadContacts();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        super.onDestroyView();
    }

    /**
     * Queries the recent conversations again once the IM client is ready (InitCompleteObserver).
     */
    public void loadContacts() {
        loaded = false;
        NIMClient.getService(SdkLifecycleObserver.class).observeMainProcessInitCompleteResult(new InitCompleteObserver(this), true);
    }

    public void showDeleteDialog(int position) {
        MsgBoxBean bean = adapter.getItem(position);
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.contentView.setText(R.string.delete_conversation);
        dialog.confirmView.setText(R.string.ok);
        dialog.cancelView.setText(R.string.cancel);
        dialog.listener = new DeleteConversationAction(this, NIMClient.getService(MsgService.class), bean.recentContact,
                bean.recentContact.getContactId(), bean.recentContact.getSessionType(), position);
        dialog.show();
    }

    /**
     * Puts the newest conversation first and redraws the list. With publishUnread the total unread
     * count goes to unreadListener.
     */
    public void sortAndRefresh(boolean publishUnread) {
        Collections.sort(contacts, (a, b) -> Long.compare(b.recentContact.getTime(), a.recentContact.getTime()));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
        if (publishUnread && unreadListener != null) {
            int unread = 0;
            for (MsgBoxBean bean : contacts) {
                unread += bean.recentContact.getUnreadCount();
            }
            unreadListener.onPositionChanged(unread);
        }
    }

    /**
     * The empty text shows only after a load that left no conversation.
     */
    public void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(loaded && contacts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The profile in users whose IM id is contactId, or null.
     */
    public static UserBean findUser(RecentContactsFragment fragment, String contactId, List<UserBean> users) {
        if (users == null) {
            return null;
        }
        for (UserBean user : users) {
            if (user != null && TextUtils.equals(user.imId, contactId)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Drops contacts that have no contact id or session type: they can't be shown or opened.
     */
    public static void removeInvalidContacts(List<RecentContact> list) {
        Iterator<RecentContact> iterator = list.iterator();
        while (iterator.hasNext()) {
            RecentContact contact = iterator.next();
            if (contact == null || TextUtils.isEmpty(contact.getContactId()) || contact.getSessionType() == null) {
                iterator.remove();
            }
        }
    }
}
