/*
 * Runnable that removes the item at a fixed position from VideoFragment's adapter list, then tells
 * the adapter that one row at that position is gone.
 */
package com.lannelio.flame.ui.main;

public final class RemoveItemTask implements Runnable {
    public final VideoFragment owner;
    public final int position;

    public RemoveItemTask(VideoFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        VideoFragment fragment = owner;
        fragment.adapter.getData().remove(position);
        fragment.adapter.notifyItemRemoved(position);
    }
}
