package app.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import audio.PlayerItem;

/**
 * Wraps an IM message so it can be queued as a Playable.
 */
public final class PendingMessage implements PlayerItem {
    public final IMMessage message;

    public PendingMessage(IMMessage message) {
        this.message = message;
    }
}
