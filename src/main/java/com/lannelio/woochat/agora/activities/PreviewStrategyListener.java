/*
 * Holds a reference to the preview strategy screen and implements ClickCallback without overriding
 * any method here.
 */
package com.lannelio.woochat.agora.activities;

import callback.ClickCallback;

public final class PreviewStrategyListener implements ClickCallback {
    public final PreviewVideoStrategyActivity activity;
    public PreviewStrategyListener(PreviewVideoStrategyActivity activity) {
        this.activity = activity;
    }
}
