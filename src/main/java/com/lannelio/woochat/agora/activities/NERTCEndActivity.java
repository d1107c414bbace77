/*
 * End-of-call screen with swipe-back disabled. On creation it raises a stored call counter and
 * shows a CommentAppDialog. Dismissing or closing that dialog finishes the screen.
 */
package com.lannelio.woochat.agora.activities;

import android.os.Bundle;

import app.dialog2.BaseDialog;
import app.dialog2.CommentAppDialog;
import app.res2.LayoutRes;

import com.lannelio.woodata.local.PreferenceStore;
import com.lannelio.wooui.activity.WooActivity;

public class NERTCEndActivity extends WooActivity {

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_nertc_end);

        // count how many calls have ended so far
        PreferenceStore preferenceStore = PreferenceStore.PreferenceStoreHolder.instance;
        // The count is read with a default of 0 under the "firstCall" key, so the first end screen
        // stores 1, the next one 2, and so on.
        int number = (Integer) preferenceStore.getValue(0, "firstCall");
        number += 1;
        preferenceStore.putValue(number, "firstCall");

        CommentAppDialog commentAppDialog = new CommentAppDialog();
        commentAppDialog.listener = new BaseDialog.BaseDialogCallback() {
            @Override
            public void onDismiss() {
                finish();
            }
        };

        commentAppDialog.listener2 = new CommentAppDialog.CommentCallback() {
            @Override
            public void onClose() {
                finish();
            }
        };
        // Both callbacks are attached before show(), so either way out of the dialog finishes the
        // activity.
        commentAppDialog.show(getSupportFragmentManager(), NERTCEndActivity.class.getName());
    }
}
