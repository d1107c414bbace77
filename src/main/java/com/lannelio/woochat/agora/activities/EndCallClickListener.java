/*
 * Click handler with no state of its own. It cancels the outgoing invite, then clears the shared
 * call state and releases call resources.
 */
package com.lannelio.woochat.agora.activities;

import android.view.View;

import app.calnotix.CalnoTixHelper;

import com.lannelio.woochat.custom.CustomCallHelper;

public final class EndCallClickListener implements View.OnClickListener {
    public EndCallClickListener() {
    }

    @Override
    public final void onClick(View v) {
        CalnoTixHelper.Holder.INSTANCE.cancelOutgoingInvite();
        CustomCallHelper.clearCallState();
        CustomCallHelper.releaseCallResources();
    }
}
