/* Stand-in for the IM SDK's recent-contact record (not served here): one conversation in an account's in-memory list. */
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentContactImpl implements RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private int unreadCount;
    private String recentMessageId;
    private long time;

    public RecentContactImpl(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    /** Makes message the latest one of the conversation, when it is not older than the current latest. */
    public void onMessage(IMMessage message) {
        if (recentMessageId == null || message.getTime() >= time || message.getUuid().equals(recentMessageId)) {
            recentMessageId = message.getUuid();
            time = message.getTime();
        }
    }

    public void setRecentMessage(IMMessage message) {
        recentMessageId = message == null ? null : message.getUuid();
        time = message == null ? time : message.getTime();
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getRecentMessageId() {
        return recentMessageId;
    }

    @Override
    public long getTime() {
        return time;
    }
}
