/*
 * Tells the session's message sender whenever the message list starts moving.
 */
package app.chat.input;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final MessageListPanelEx controller;

    public ChatScrollListener(MessageListPanelEx messageListController) {
        this.controller = messageListController;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // State 0 is RecyclerView's idle state, so the sender is notified on dragging and settling
        // but not when scrolling stops.
        if (i != 0) {
            this.controller.session.messageSender.onListScrolled();
        }
    }
}
