/*
 * Sends the retention dialog's host activity to the background when run, for example when posted
 * to a handler.
 */
package com.lannelio.flame.ui.main;

public final class MoveTaskToBackRunnable implements Runnable {
    public final MainPopupCallback mainPopupCallback;

    public MoveTaskToBackRunnable(MainPopupCallback popupCallback) {
        mainPopupCallback = popupCallback;
    }

    @Override
    public void run() {
        // Reaches the activity through the popup callback's field; moveTaskToBack(true) works even
        // if the activity is not the task root.
        mainPopupCallback.activity.moveTaskToBack(true);
    }
}
