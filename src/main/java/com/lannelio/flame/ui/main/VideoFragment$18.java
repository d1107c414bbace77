/*
 * One-shot lifecycle observer that plays the video at a stored position once the fragment resumes,
 * then unregisters itself. If the fragment is destroyed first, it unregisters without playing, so
 * it acts at most once.
 */
package com.lannelio.flame.ui.main;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class VideoFragment$18 implements LifecycleEventObserver {
    public final VideoFragment fragment;
    public final int position;

    public VideoFragment$18(VideoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        VideoFragment fragment = this.fragment;
        if (fragment != null && Lifecycle.Event.ON_DESTROY == event) {
            fragment.getLifecycle()
                    .removeObserver(this);
            return;
        }
        // Events other than resume and destroy leave the observer registered until one of those
        // two arrives.
        if (Lifecycle.Event.ON_RESUME == event) {
            int defaultPosition = VideoFragment.defaultCode;
            fragment.playVideo(position);
            fragment.getLifecycle()
                    .removeObserver(this);
        }
    }
}
