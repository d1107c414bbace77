package com.lannelio.flame.ui.setting;

import android.content.Intent;
import android.os.Bundle;

import com.lannelio.flame.R;
import com.lannelio.flame.utils.LogoutHelper;
import com.lannelio.wooui.activity.WooActivity;

import app.ui.dispatch.ViewClickListener;

/**
 * Settings: the account (links and password), the block list, about, and log out.
 */
public class SettingActivity extends WooActivity<SettingViewModel, Object> {
    public static final int DEFAULT_INDEX = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.tv_account).setOnClickListener(
                v -> startActivity(new Intent(this, UserInformationActivity.class)));
        findViewById(R.id.tv_blocks).setOnClickListener(
                v -> startActivity(new Intent(this, SettingBlocksActivity.class)));
        findViewById(R.id.tv_about).setOnClickListener(new ViewClickListener(this, 14));
        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            showLoading();
            // The login screen opens once the session is cleared (KickOutTask).
            LogoutHelper.logout2(this);
        });
    }
}
