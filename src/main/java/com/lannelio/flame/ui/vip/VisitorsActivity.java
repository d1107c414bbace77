package com.lannelio.flame.ui.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannelio.flame.R;
import com.lannelio.wooui.activity.WooActivity;

import app.callbacks.ClickDispatcher;
import app.ui.dispatch.ViewClickListener;
import app.vip.handlers.VisitorsErrorObserver;

/**
 * Profile visitors for members without VIP: only how many came is shown, and the unlock button
 * leads to the VIP page (source "visitor_Unlock"). Load states: 1 loaded, 2 failed, 3 loading.
 */
public class VisitorsActivity extends WooActivity<VisitorsViewModel, Object> {
    public int loadState;
    public View contentView;
    public TextView countView;
    public View loadingView;
    public View retryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors);
        contentView = findViewById(R.id.ll_visitors);
        countView = findViewById(R.id.tv_visitors_count);
        loadingView = findViewById(R.id.layout_loading);
        retryView = findViewById(R.id.layout_retry);
        findViewById(R.id.tv_unlock).setOnClickListener(new ClickDispatcher(this, 19));
        retryView.setOnClickListener(new ViewClickListener(this, 21));

        viewModel.data.observe(this, users -> {
            int count = users == null ? 0 : users.size();
            countView.setText(getResources().getQuantityString(R.plurals.visitors_count, count, count));
            setLoadState(1);
        });
        viewModel.errorData.observe(this, new VisitorsErrorObserver(this));
        setLoadState(3);
        viewModel.loadVisitors();
    }

    public void setLoadState(int state) {
        loadState = state;
        loadingView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        retryView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        contentView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }
}
