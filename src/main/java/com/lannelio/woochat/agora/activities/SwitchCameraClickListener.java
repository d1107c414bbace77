/*
 * Click handler with no state that switches the camera on the call helper singleton's RTC engine.
 */
package com.lannelio.woochat.agora.activities;

import android.view.View;

import app.calnotix.CalnoTixHelper;

public final class SwitchCameraClickListener implements View.OnClickListener {
    public SwitchCameraClickListener() {
    }

    @Override
    public final void onClick(View v) {
        CalnoTixHelper.Holder.INSTANCE.rtcEngine.switchCamera();
    }
}
