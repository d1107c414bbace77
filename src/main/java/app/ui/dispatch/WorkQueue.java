package app.ui.dispatch;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Queue of list work; its callback is told which row became the selected one. */
public final class WorkQueue {

    private WorkQueue() {
    }

    /** Told the row picked in a single-choice list. */
    public interface Callback {

        void setSelectedPosition(BaseQuickAdapter adapter, int position);
    }
}
