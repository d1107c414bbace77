/*
 * Runnable that scrolls the given message list panel to its bottom when run, for posting to a
 * handler or view.
 */
package app.chat.input;

public final class DeferredRunnable implements Runnable {
    public final MessageListPanelEx panel;

    public DeferredRunnable(MessageListPanelEx messageListPanelEx) {
        this.panel = messageListPanelEx;
    }

    @Override
    public final void run() {
        this.panel.scrollToBottom();
    }
}
