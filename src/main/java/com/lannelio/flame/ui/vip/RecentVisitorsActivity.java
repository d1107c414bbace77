package com.lannelio.flame.ui.vip;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.userinfo.ItInfoActivity;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.wooui.activity.WooActivity;

import app.adapter.GiftLevelRankAdapter;
import app.ui.dispatch.ViewClickListener;

/**
 * The users who viewed the member's profile, for VIP members: each row opens that user's profile.
 * Load states: 1 loaded, 2 failed, 3 loading.
 */
public class RecentVisitorsActivity extends WooActivity<VisitorsViewModel, Object> {
    public final GiftLevelRankAdapter adapter = new GiftLevelRankAdapter(0);
    public int loadState;
    public RecyclerView listView;
    public View loadingView;
    public View retryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_visitors);
        listView = findViewById(R.id.rv_visitors);
        loadingView = findViewById(R.id.layout_loading);
        retryView = findViewById(R.id.layout_retry);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                ItInfoActivity.start(this, ((UserBean) adapter.getItem(position)).userStringId));
        retryView.setOnClickListener(new ViewClickListener(this, 19));

        viewModel.data.observe(this, users -> {
            adapter.setList(users);
            setLoadState(1);
        });
        viewModel.errorData.observe(this, error -> setLoadState(2));
        setLoadState(3);
        viewModel.loadVisitors();
    }

    public void setLoadState(int state) {
        loadState = state;
        loadingView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        retryView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        listView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }
}
