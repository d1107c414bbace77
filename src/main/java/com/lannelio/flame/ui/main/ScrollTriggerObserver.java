package com.lannelio.flame.ui.main;

import androidx.lifecycle.Observer;

import app.dialog2.ConfirmDialog;

public final class ScrollTriggerObserver implements Observer<Object> {
    public final MainActivity activity;

    public final ConfirmDialog dialog;

    public ScrollTriggerObserver(MainActivity mainActivity, ConfirmDialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    /**
     * obj must be a non-null Boolean. Only true (a guest account with nothing bound) queues the bind reminder on the activity handler.
     */
    @Override
    public final void onChanged(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.activity.handler.post(dialog::show);
        }
    }
}
