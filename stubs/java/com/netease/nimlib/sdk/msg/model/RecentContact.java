/* Stand-in for the IM SDK's RecentContact (not served here): one conversation of the account, with its latest message and unread count. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    int getUnreadCount();

    String getRecentMessageId();

    long getTime();
}
