package x7;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * What the chat panels of one conversation share: the hosting activity, the peer's session id and
 * type, and the chat screen that sends messages and reacts to the panels ({@link ChatContext}).
 */
public final class SessionContainer {

    public final Activity activity;
    public final String sessionId;
    public final SessionTypeEnum sessionType;
    public final ChatContext messageSender;

    public SessionContainer(Activity activity, String sessionId, SessionTypeEnum sessionType, ChatContext messageSender) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.messageSender = messageSender;
    }
}
