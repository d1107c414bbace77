package app.callbacks;

import app.chat.input.DeleteConversationAction;
import app.chat.input.MsgBoxCallback;

/**
 * Runs after a step of the message box; kind picks what follows.
 * 15: a conversation was deleted: the box's listener refreshes (e.g. the unread count).
 */
public final class ContactDeleteCallback implements Runnable {
    public final Object owner;
    public final int kind;

    public ContactDeleteCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: {
                MsgBoxCallback listener = ((DeleteConversationAction) owner).fragment.unreadListener;
                if (listener != null) {
                    listener.onRefresh();
                }
                break;
            }
        }
    }
}
