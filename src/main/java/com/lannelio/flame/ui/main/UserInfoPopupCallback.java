/*
 * Confirm-dialog callback for the user-info prompt. Showing it closes the popup at once, and
 * dismissing it closes the popup and opens UserInformationActivity.
 */
package com.lannelio.flame.ui.main;

import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.lannelio.flame.ui.setting.UserInformationActivity;

import app.dialog2.ConfirmDialog;

public final class UserInfoPopupCallback implements ConfirmDialog.ConfirmCallback {

    public final MainActivity activity;

    public UserInfoPopupCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(PopupWindow popup) {
        // Calls dismiss on the popup as soon as onShow runs.
        popup.dismiss();
    }

    @Override
    public void onDismiss(PopupWindow popup) {
        popup.dismiss();
        Context context = activity;
        // The activity itself is the context for launching the screen.
        context.startActivity(new Intent(context, UserInformationActivity.class));
    }
}
