package o7;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Posted when a chat message changed in place (e.g. its translation was stored), so its row is rebound. */
public final class MessageUpdateEvent {

    public final IMMessage message;

    public MessageUpdateEvent(IMMessage message) {
        this.message = message;
    }
}
