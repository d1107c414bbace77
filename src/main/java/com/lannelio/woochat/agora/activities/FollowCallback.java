/*
 * Handles the result of a follow request from the video call screen. On failure it shows an error
 * toast and makes the follow button visible. On success it shows a success toast, hides the button
 * and posts a FollowEvent with the other user's string id. Neither method calls the base
 * implementation.
 */
package com.lannelio.woochat.agora.activities;

import android.view.View;
import android.widget.Toast;

import eventbus.EventBusHolder;
import app.res2.StringRes;
import util.ToastUtil;

import com.lannelio.woodata.event.FollowEvent;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;

public final class FollowCallback extends HttpResponeListenerImpl<Object> {
    public final RtcVideoCallActivity activity;
    public FollowCallback(RtcVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String msg, int errorCode, Throwable err) {
        ToastUtil.show(StringRes.follow_error, Toast.LENGTH_SHORT);
        activity.binding.followButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess(String msg, Object object) {
        ToastUtil.show(StringRes.follow_suc, Toast.LENGTH_SHORT);
        activity.binding.followButton.setVisibility(View.GONE);
        EventBusHolder.getInstance().post(new FollowEvent(FollowEvent.FOLLOW_TYPE, activity.userBean.userStringId));
    }
}
