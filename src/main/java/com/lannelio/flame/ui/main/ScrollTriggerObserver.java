package com.lannelio.flame.ui.main;

import androidx.lifecycle.Observer;

public final class ScrollTriggerObserver implements Observer<Object> {
    public final MainActivity activity;

    public ScrollTriggerObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * obj must be a non-null Boolean. Only true queues a NoopRunnable on the activity handler.
     */
    @Override
    public final void onChanged(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.activity.handler.post(new NoopRunnable());
        }
    }
}
