/*
 * Observes a match result for the video call screen. A non-null result goes to the call helper
 * together with the activity, and a null one clears the call state. The screen is finished in both
 * cases.
 */
package com.lannelio.woochat.agora.activities;

import androidx.lifecycle.Observer;

import com.lannelio.woochat.custom.CustomCallHelper;
import com.lannelio.woodata.entities.response.ClientMatchRe;

public final class ClientMatchObserver implements Observer<ClientMatchRe> {
    public final RtcVideoCallActivity activity;
    public ClientMatchObserver(RtcVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(ClientMatchRe o) {
        if (o != null) {
            CustomCallHelper.INSTANCE.onMatchResult(activity, o);
        } else {
            CustomCallHelper.clearCallState();
        }
        activity.finish();
    }
}
