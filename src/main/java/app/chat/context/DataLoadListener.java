package app.chat.context;

import java.util.List;

/**
 * Told when a list of data has been loaded.
 */
public interface DataLoadListener {
    void onDataLoaded(List list);
}
