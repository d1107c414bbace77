/*
 * Wraps a MessageFragment as a ChatListener, storing the fragment reference and defining no
 * methods of its own.
 */
package app.chat.input;

import com.lannelio.woochat.chat.fragment.MessageFragment;

import app.chat.ChatListener;

public final class ChatFragmentHolder implements ChatListener {
    public final MessageFragment fragment;

    public ChatFragmentHolder(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }
}
