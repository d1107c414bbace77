package com.lannelio.flame.ui.main;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Plays the video at position on the fragment's next resume, then stops observing; a destroy
 * before that only stops observing.
 */
public final class PlayOnResumeObserver implements LifecycleEventObserver {
    public final VideoFragment fragment;
    public final int position;

    public PlayOnResumeObserver(VideoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (Lifecycle.Event.ON_DESTROY == event) {
            fragment.getLifecycle().removeObserver(this);
        } else if (Lifecycle.Event.ON_RESUME == event) {
            fragment.playVideo(position);
            fragment.getLifecycle().removeObserver(this);
        }
    }
}
