package app.tasks;

import app.chat.input.RecentContactsFragment;

/**
 * A follow-up step posted to the main handler; kind picks the step.
 * 22: a conversation was removed from the message box: the list and its empty view are redrawn,
 * then next (a Runnable, may be null) runs.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object next;

    public DelayedTask(int kind, Object target, Object next) {
        this.kind = kind;
        this.target = target;
        this.next = next;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: {
                RecentContactsFragment fragment = (RecentContactsFragment) target;
                fragment.adapter.notifyDataSetChanged();
                fragment.updateEmptyView();
                if (next != null) {
                    ((Runnable) next).run();
                }
                break;
            }
        }
    }
}
