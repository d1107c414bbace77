/*
 * Keeps a reference to the MessageInputController as a page action listener and defines no methods
 * of its own.
 */
package app.chat.input;

public final class ChatCallbackHolder implements ActionPagerAdapter.PageActionListener {
    public final MessageInputController controller;

    public ChatCallbackHolder(MessageInputController messageInputController) {
        this.controller = messageInputController;
    }
}
