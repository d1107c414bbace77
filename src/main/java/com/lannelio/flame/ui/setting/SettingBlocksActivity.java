package com.lannelio.flame.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.entities.response.BlockUserInfoBeanRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.wooui.activity.SingleDataActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.MultiItemAdapter;
import app.callbacks.CallbackDispatcher;
import app.http.RequestHelper;
import util.ToastUtil;

/**
 * The users this account blocked. "Unblock" on a row sends the unblock (CallbackDispatcher,
 * UnblockCallback), which posts the list without that row.
 */
public class SettingBlocksActivity extends SingleDataActivity<SettingBlocksModel, Object> {
    /**
     * Not among the first commit's paths: the block list has no request there.
     */
    public static final String BLOCK_LIST_PATH = "/user/blockList";

    public MultiItemAdapter blockAdapter;
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.blocked_users);
        setContentView(R.layout.activity_setting_blocks);
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.rv_blocks);
        list.setLayoutManager(new LinearLayoutManager(this));
        blockAdapter = new MultiItemAdapter(this);
        blockAdapter.addChildClickViewIds(R.id.tv_unblock);
        final CallbackDispatcher unblock = new CallbackDispatcher(this, 0);
        blockAdapter.setOnItemChildClickListener((adapter, view, position) ->
                unblock.onItemChildClick(adapter, view, position));
        list.setAdapter(blockAdapter);

        viewModel.blockListLiveData.observe(this, this::showBlocks);
        loadBlocks();
    }

    public void loadBlocks() {
        final SettingBlocksModel model = viewModel;
        RequestHelper.requestList(BLOCK_LIST_PATH, new Object(), BlockUserInfoBeanRe.class,
                new HttpResponeListenerImpl<Object>() {
                    @Override
                    public void onStart(String method) {
                        model.onRequestStart(method);
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(String method, Object o) {
                        model.blockListLiveData.postValue(o == null
                                ? new ArrayList<>() : (List<BlockUserInfoBeanRe>) o);
                    }

                    @Override
                    public void onFailure(String method, int errcode, Throwable error) {
                        model.postError(errcode, error == null ? null : error.getMessage(), method);
                    }
                });
    }

    public void showBlocks(List<BlockUserInfoBeanRe> blocks) {
        dismissLoading();
        blockAdapter.setList(new ArrayList<Object>(blocks));
        emptyView.setVisibility(blocks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUrlReceived(UrlData data) {
        showLoading();
    }

    @Override
    public void onLoginError(ErrorData<?> error) {
        dismissLoading();
        ToastUtil.showToast(R.string.network_is_not_available, 0);
    }
}
