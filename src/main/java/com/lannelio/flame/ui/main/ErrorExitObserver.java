/*
 * Reacts to any error emission by letting the retention dialog show and sending the app's task to
 * the background.
 */
package com.lannelio.flame.ui.main;

import androidx.lifecycle.Observer;

import com.lannelio.woodata.entities.ErrorData;

public final class ErrorExitObserver implements Observer {


    public final MainActivity activity;

    public ErrorExitObserver(MainActivity self) {
        this.activity = self;
    }

    @Override
    public void onChanged(Object o) {
        ErrorData error = (ErrorData) o;
        activity.canShowRetention = true;
        // The true argument moves the task back whether or not this activity is its root.
        activity.moveTaskToBack(true);
    }
}
