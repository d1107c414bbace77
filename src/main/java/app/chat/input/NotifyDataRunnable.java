/*
 * Runnable that makes the message list panel's adapter redraw all of its rows when run, for
 * posting to a handler.
 */
package app.chat.input;

public final class NotifyDataRunnable implements Runnable {
    public final MessageListPanelEx panel;

    public NotifyDataRunnable(MessageListPanelEx messageListPanelEx) {
        this.panel = messageListPanelEx;
    }

    @Override
    public final void run() {
        this.panel.adapter.notifyDataSetChanged();
    }
}
