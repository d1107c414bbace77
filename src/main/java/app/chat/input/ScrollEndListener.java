/*
 * Starts a pull-to-refresh when the message list comes to rest at its top.
 */
package app.chat.input;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollEndListener extends RecyclerView.OnScrollListener {
    public final MessageListPanelEx controller;

    public ScrollEndListener(MessageListPanelEx messageListController) {
        this.controller = messageListController;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // When idle (state 0), a list that can scroll down but not up sits at its top edge with
        // more content below, so autoRefresh starts loading; a list too short to scroll never
        // triggers it.
        if (i == 0 && this.controller.binding.messageList.canScrollVertically(1) && !this.controller.binding.messageList.canScrollVertically(-1)) {
            this.controller.binding.refreshLayout.autoRefresh();
        }
    }
}
