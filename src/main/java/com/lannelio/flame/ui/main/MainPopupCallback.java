/*
 * Holds the MainActivity reference that a retention dialog callback needs. MoveTaskToBackRunnable
 * reads it to send that activity's task back.
 */
package com.lannelio.flame.ui.main;

import app.dialog2.RetentionDialog;

public final class MainPopupCallback implements RetentionDialog.RetentionCallback {
    public final MainActivity activity;

    public MainPopupCallback(MainActivity activity) {
        this.activity = activity;
    }

}
