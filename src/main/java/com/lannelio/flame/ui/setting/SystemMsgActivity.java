package com.lannelio.flame.ui.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.entities.request.SystemMsgReq;
import com.lannelio.woodata.entities.response.SystemMsgRe;
import com.lannelio.wooui.activity.SingleDataActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SystemMsgAdapter;
import app.callbacks.ClickDispatcher;
import app.http.RequestHelper;
import app.setting.listener.SystemMsgListener;
import util.ToastUtil;

/**
 * System messages, pageSize at a time; the next page loads when the list is scrolled to its end.
 * showTab picks what shows: the list, the empty text, the network error (tap to retry) or the
 * loading view.
 */
public class SystemMsgActivity extends SingleDataActivity<SystemMsgViewModel, Object> {
    public static final String SYSTEM_MSG_PATH = "/OuuOqMZYMzbgXxRPhjMOEQ==/NNMMb9kxsddTqA4gcOACRwZYuSrjYxOcnYepCOcSx7o=";
    public static final int TAB_LIST = 0;
    public static final int TAB_EMPTY = 1;
    public static final int TAB_NETWORK = 2;
    public static final int TAB_LOADING = 3;

    public int page = 1;
    public int pageSize = 20;
    /**
     * A page request is on its way.
     */
    public boolean loading;
    /**
     * The last page came back full, so there may be another.
     */
    public boolean hasMore;
    public SystemMsgAdapter adapter;
    public RecyclerView listView;
    public View emptyView;
    public View networkView;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.system_messages);
        setContentView(R.layout.activity_system_msg);
        listView = findViewById(R.id.rv_system_msg);
        emptyView = findViewById(R.id.tv_empty);
        networkView = findViewById(R.id.layout_network);
        loadingView = findViewById(R.id.layout_load);
        adapter = new SystemMsgAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !loading && hasMore && !recyclerView.canScrollVertically(1)) {
                    page++;
                    loadPage();
                }
            }
        });
        // Retry: shows the loading view and asks for the current page again.
        networkView.setOnClickListener(new ClickDispatcher(this, 13));
        showTab(TAB_LOADING);
        loadPage();
    }

    public void showTab(int tab) {
        listView.setVisibility(tab == TAB_LIST ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(tab == TAB_EMPTY ? View.VISIBLE : View.GONE);
        networkView.setVisibility(tab == TAB_NETWORK ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(tab == TAB_LOADING ? View.VISIBLE : View.GONE);
    }

    public void loadPage() {
        loading = true;
        SystemMsgReq req = new SystemMsgReq();
        req.setPage(page);
        req.setSize(pageSize);
        RequestHelper.requestObjectWithoutLifecycle(SYSTEM_MSG_PATH, req, SystemMsgRe.class,
                new SystemMsgListener(viewModel));
    }

    @Override
    public void onUrlReceived(UrlData data) {
        loading = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoginSuccess(Object result) {
        showPage((List<SystemMsgRe.DataBean>) result);
    }

    @Override
    public void onDataEmpty() {
        showPage(new ArrayList<>());
    }

    public void showPage(List<SystemMsgRe.DataBean> messages) {
        loading = false;
        hasMore = messages.size() >= pageSize;
        if (page == 1) {
            adapter.setList(new ArrayList<Object>(messages));
        } else {
            adapter.addData(new ArrayList<Object>(messages));
        }
        showTab(adapter.getData().isEmpty() ? TAB_EMPTY : TAB_LIST);
    }

    @Override
    public void onLoginError(ErrorData<?> error) {
        loading = false;
        if (page > 1) {
            // A later page failed: the list stays, and scrolling to the end asks for it again.
            page--;
            ToastUtil.showToast(R.string.network_is_not_available, 0);
        } else {
            showTab(TAB_NETWORK);
        }
    }
}
