package com.lannelio.woochat.agora.activities;

import android.os.Bundle;

import com.lannelio.wooui.activity.BaseWooActivity;
import com.lzf.easyfloat.permission.PermissionUtils;

/**
 * Screen without views that asks for the overlay permission the floating call window needs;
 * NERTCSmallPermissionResult takes the answer and finishes it.
 */
public class NERTCSmallRequestActivity extends BaseWooActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionUtils.requestPermission(this, new NERTCSmallPermissionResult(this));
    }
}
