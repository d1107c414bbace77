package com.lannelio.flame.ui.userinfo;

import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.lannelio.flame.R;

import call.CallData;
import call.CallSender;
import util.ToastUtil;

/**
 * Hands a sent call's data to ItInfoActivity, deferring it while the activity is not resumed.
 */
public final class SendResultCallback implements CallSender.SendCallback {
    public final ItInfoActivity activity;

    public SendResultCallback(ItInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSendSucceeded(final CallData data) {
        final ItInfoActivity activity = this.activity;
        // Handled at once only when RESUMED; started or paused states also take the deferred path.
        if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            activity.handleCallData(data);
        } else {
            // Deliver the result once the activity is back in the foreground
            activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onResume(LifecycleOwner owner) {
                    // Runs on the first resume only; the observer removes itself after delivery.
                    owner.getLifecycle().removeObserver(this);
                    activity.handleCallData(data);
                }

                @Override
                public void onDestroy(LifecycleOwner owner) {
                    ItInfoActivity ii = activity;
                    // Removed on destroy; if the activity is destroyed before it resumes, the data is
                    // never handled.
                    ii.getLifecycle().removeObserver(this);
                }
            });
        }
    }

    @Override
    public final void onSendFailed() {
        ToastUtil.show(R.string.send_failed, Toast.LENGTH_SHORT);
    }
}
