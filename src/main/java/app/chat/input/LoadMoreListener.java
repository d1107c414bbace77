/*
 * Loads older messages when the message list asks for more.
 */
package app.chat.input;

import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import app.ui.list.LoadMoreHandler;

public final class LoadMoreListener implements LoadMoreHandler {
    public final MessageListPanelEx controller;

    public LoadMoreListener(MessageListPanelEx messageListController) {
        this.controller = messageListController;
    }

    @Override
    public void onLoadMore() {
        // In history mode the loader pulls history; otherwise it runs a query in the QUERY_OLD
        // direction.
        if (this.controller.messageLoader.useHistory) {
            this.controller.messageLoader.pullHistory();
        } else {
            this.controller.messageLoader.query(QueryDirectionEnum.QUERY_OLD);
        }
    }
}
