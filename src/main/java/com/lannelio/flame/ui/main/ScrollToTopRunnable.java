/*
 * When run, calls playVideoWhenResumed on the stored VideoFragment, passing that fragment and 0.
 */
package com.lannelio.flame.ui.main;

public final class ScrollToTopRunnable implements Runnable {
    public final VideoFragment owner;

    public ScrollToTopRunnable(VideoFragment videoFragment) {
        this.owner = videoFragment;
    }

    @Override
    public final void run() {
        this.owner.playVideoWhenResumed(this.owner, 0);
    }
}
