/*
 * Redraws one row of the message list through the adapter when run.
 */
package app.chat.input;

public final class NotifyItemRunnable implements Runnable {
    public final MessageListPanelEx controller;
    public final int position;

    public NotifyItemRunnable(MessageListPanelEx self, int pos) {
        this.controller = self;
        this.position = pos;
    }

    @Override
    public final void run() {
        int pos = position;
        // A negative position is skipped rather than passed to notifyItemChanged.
        if (pos < 0) {
            return;
        }
        this.controller.adapter.notifyItemChanged(pos);
    }
}
