package com.lannelio.flame.ui.setting;

import android.os.Bundle;

import com.lannelio.flame.R;
import com.lannelio.wooui.activity.BaseWooActivity;

import app.callbacks.ClickDispatcher;
import app.ui.dispatch.ViewClickListener;

/**
 * About the app, with the user agreement and the privacy policy (opened in HtmlActivity).
 */
public class AboutActivity extends BaseWooActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about);
        setContentView(R.layout.activity_about);
        findViewById(R.id.tv_user_agreement).setOnClickListener(new ClickDispatcher(this, 11));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(new ViewClickListener(this, 12));
    }
}
