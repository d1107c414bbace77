package app.ui.list;

/** Told when the user pulls the list to load more (for the chat, older messages). */
public interface LoadMoreHandler {

    void onLoadMore();
}
