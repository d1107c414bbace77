package com.lannelio.flame.ui.setting;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lannelio.flame.R;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.response.LevelTableRsp;
import com.lannelio.woodata.entities.response.MyLevelRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.wooui.activity.SingleDataActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.GiftLevelRankAdapter;
import app.http.RequestHelper;
import util.ToastUtil;

/**
 * The user's level (icon and number) above the level table: each level and the consumption it
 * starts at. The table's first row is its header.
 */
public class MyLevelActivity extends SingleDataActivity<MyLevelViewModel, Object> {
    /**
     * Not among the first commit's paths: neither request has one there.
     */
    public static final String MY_LEVEL_PATH = "/user/myLevel";
    public static final String LEVEL_TABLE_PATH = "/user/levelTable";

    public ImageView levelIcon;
    public TextView levelText;
    public GiftLevelRankAdapter levelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_level);
        setContentView(R.layout.activity_my_level);
        levelIcon = findViewById(R.id.iv_level);
        levelText = findViewById(R.id.tv_my_level);
        RecyclerView table = findViewById(R.id.rv_level);
        table.setLayoutManager(new LinearLayoutManager(this));
        levelAdapter = new GiftLevelRankAdapter(3);
        table.setAdapter(levelAdapter);

        final MyLevelViewModel model = viewModel;
        RequestHelper.requestObject(MY_LEVEL_PATH, new Object(), MyLevelRe.class, this,
                new HttpResponeListenerImpl<Object>() {
                    @Override
                    public void onSuccess(String method, Object o) {
                        model.onLoginSuccess((MyLevelRe) o);
                    }

                    @Override
                    public void onFailure(String method, int errcode, Throwable error) {
                        model.postError(errcode, error == null ? null : error.getMessage(), method);
                    }
                });
        RequestHelper.requestList(LEVEL_TABLE_PATH, new Object(), LevelTableRsp.class,
                new HttpResponeListenerImpl<Object>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(String method, Object o) {
                        showTable((List<LevelTableRsp>) o);
                    }

                    @Override
                    public void onFailure(String method, int errcode, Throwable error) {
                        model.postError(errcode, error == null ? null : error.getMessage(), method);
                    }
                });
    }

    public void showTable(List<LevelTableRsp> levels) {
        List<Object> rows = new ArrayList<>();
        // Row 0 stands for the column titles.
        rows.add(new LevelTableRsp());
        if (levels != null) {
            rows.addAll(levels);
        }
        levelAdapter.setList(rows);
    }

    @Override
    public void onLoginSuccess(Object result) {
        MyLevelRe level = (MyLevelRe) result;
        levelText.setText(getString(R.string.levelQ) + level.level);
        Glide.with(this).load(level.levelSmallIcon)
                .placeholder(R.mipmap.level_small_icon_place_holder).into(levelIcon);
    }

    @Override
    public void onLoginError(ErrorData<?> error) {
        ToastUtil.showToast(R.string.network_is_not_available, 0);
    }
}
