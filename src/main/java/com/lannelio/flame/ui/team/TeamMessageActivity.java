package com.lannelio.flame.ui.team;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.request.PageReq;
import com.lannelio.woodata.entities.response.TeamBean;
import com.lannelio.woodata.entities.response.TeamMsgRe;
import com.lannelio.wooui.activity.SingleDataActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.CallbackDispatcher;
import app.http.RequestHelper;
import app.refresh.RefreshListener;
import app.team.TeamMessageAdapter;
import app.team.TeamMessageResponseListener;
import app.ui.dispatch.ViewClickListener;
import util.ToastUtil;

/**
 * Messages from the team (action com.lannelio.flame.TeamMessageActivity), pageSize at a time:
 * pulling down reloads from page 1, pulling up asks for the next page.
 */
public class TeamMessageActivity extends SingleDataActivity<TeamMessageViewModel, Object> {
    public static final String ACTION = "com.lannelio.flame.TeamMessageActivity";
    /** The team messages; no path for it appears elsewhere in the app, so it is named here. */
    public static final String TEAM_MESSAGE_PATH = "/team/messages";

    public int page = 1;
    public int pageSize = 20;
    public final TeamMessageAdapter adapter = new TeamMessageAdapter();
    public SmartRefreshLayout refreshLayout;
    public RecyclerView listView;
    public View emptyView;
    public View networkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.team_messages);
        setContentView(R.layout.activity_team_message);
        refreshLayout = findViewById(R.id.srl_team);
        listView = findViewById(R.id.rv_team);
        emptyView = findViewById(R.id.tv_empty);
        networkView = findViewById(R.id.layout_network);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        RefreshListener refresh = new CallbackDispatcher(this, 0);
        refreshLayout.setOnRefreshListener(layout -> refresh.onRefresh());
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            loadData();
        });
        networkView.setOnClickListener(new ViewClickListener(this, 15));
        refreshLayout.autoRefresh();
    }

    /** Reloads from the first page. */
    public void loadMessages() {
        page = 1;
        loadData();
    }

    /** Asks for the current page. */
    public void loadData() {
        networkView.setVisibility(View.GONE);
        RequestHelper.requestObjectWithoutLifecycle(TEAM_MESSAGE_PATH, new PageReq(page, pageSize), TeamMsgRe.class,
                new TeamMessageResponseListener(viewModel));
    }

    @Override
    public void onLoginSuccess(Object result) {
        List<TeamBean> messages = ((TeamMsgRe) result).list;
        showPage(messages == null ? new ArrayList<>() : messages);
    }

    @Override
    public void onDataEmpty() {
        showPage(new ArrayList<>());
    }

    public void showPage(List<TeamBean> messages) {
        if (page == 1) {
            adapter.setList(messages);
            refreshLayout.finishRefresh();
        } else {
            adapter.addData(messages);
            refreshLayout.finishLoadMore();
        }
        refreshLayout.setEnableLoadMore(messages.size() >= pageSize);
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoginError(ErrorData<?> error) {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (page > 1) {
            // A later page failed: the list stays, and pulling up asks for it again.
            page--;
            ToastUtil.show(R.string.network_is_not_available, 0);
        } else if (adapter.getData().isEmpty()) {
            networkView.setVisibility(View.VISIBLE);
        }
    }
}
