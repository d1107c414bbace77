/*
 * Click handler that makes the call controls container and the controls panel's bottom bar visible
 * again, undoing HideControlsTouchListener.
 */
package com.lannelio.woochat.agora.activities;

import android.view.View;

public final class ShowControlsClickListener implements View.OnClickListener {
    public final RtcVideoCallActivity activity;
    public ShowControlsClickListener(RtcVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.binding.controlsContainer.setVisibility(View.VISIBLE);
        activity.controlsPanel.bottomBar.container.setVisibility(View.VISIBLE);
    }
}
