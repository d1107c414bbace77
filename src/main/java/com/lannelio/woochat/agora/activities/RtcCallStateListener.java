/*
 * Delivers loaded call data to the video call screen's onCallDataReceived, but only while the
 * activity is resumed. A failed load shows a send_failed toast.
 */
package com.lannelio.woochat.agora.activities;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import call.CallData;
import calldata.CallDataRepository;
import app.res2.StringRes;
import util.ToastUtil;

public final class RtcCallStateListener implements CallDataRepository.Callback {
    public final RtcVideoCallActivity activity;
    public RtcCallStateListener(RtcVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(CallData data) {
        if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            activity.onCallDataReceived(data);
        } else {
            // deliver the data once the activity is resumed
            activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onResume(LifecycleOwner owner) {
                    activity.onCallDataReceived(data);
                    owner.getLifecycle().removeObserver(this);
                }
            });
        }
    }

    @Override
    public final void onFailed() {
        ToastUtil.show(StringRes.send_failed, 0);
    }
}
