/*
 * Dialog button handler with no state whose onClick does nothing for any button.
 */
package com.lannelio.woochat.agora.activities;

import android.content.DialogInterface;

public final class VideoStrategyDialogClickListener implements DialogInterface.OnClickListener {
    public VideoStrategyDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    }
}
