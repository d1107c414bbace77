/*
 * Dialog button handler that keeps a type code yet does nothing on click. Every branch of its
 * switch, the default included, is empty.
 */
package com.lannelio.woochat.agora.activities;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public NoOpDialogClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch(type) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }
}
