/*
 * Continues a preview-call launch once user data arrives. With at least one user, it passes the
 * first one, together with the stored intent, text, request code and call parameters, to
 * PreviewVideoStrategyActivity.launchCall.
 */
package com.lannelio.woochat.agora.activities;

import android.content.Intent;

import app.support.CallSignaling;

import com.lannelio.woodata.entities.UserBean;

import java.util.List;

public final class UserListLoadCallback implements CallSignaling.UserDataCallback {
    public final Intent intent;
    public final String text;
    public final int requestCode;
    public final PreviewVideoStrategyActivity.CallParams listener;
    public UserListLoadCallback(Intent intent, String text, int requestCode, PreviewVideoStrategyActivity.CallParams listener) {
        this.intent = intent;
        this.text = text;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    public final void onUsersFetched(List<UserBean> users) {
        if (users != null && users.size() > 0) {
            UserBean user = users.get(0);
            PreviewVideoStrategyActivity.launchCall(user, intent, text, requestCode, listener);
        }
    }

    /**
     * A fetch failure, like a null or empty list, launches nothing.
     */
    @Override
    public final void onFetchFailed() {

    }
}
