/* Stand-in for the IM SDK's SessionDateInfo (not served here): names a conversation whose history was cleared, and when. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class SessionDateInfo {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final long time;

    public SessionDateInfo(String sessionId, SessionTypeEnum sessionType, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.time = time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public long getTime() {
        return time;
    }
}
