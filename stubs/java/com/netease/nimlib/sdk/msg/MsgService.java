/* Stand-in for the IM SDK's MsgService (not served here): sends, stores and queries the logged-in account's messages and conversations on the in-memory server. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;

public interface MsgService {
    /** Chatting with nobody: every incoming message counts as unread. */
    String MSG_CHATTING_ACCOUNT_NONE = "";
    /** In the conversation list: incoming messages still count as unread. */
    String MSG_CHATTING_ACCOUNT_ALL = "all";

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    /** Stores the message on this device only; notify hands it to the receive observers. */
    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time);

    /** Stores the message on this device as coming from fromAccount. */
    InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount);

    void updateIMMessage(IMMessage message);

    void updateIMMessageStatus(IMMessage message);

    InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** Up to limit messages of the anchor's conversation before (QUERY_OLD) or after (QUERY_NEW) it, oldest first when asc. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** History from the server: QUERY_OLD answers newest first, QUERY_NEW oldest first; toTime 0 is unbounded, msgTypes null is every type. */
    InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit,
                                                              QueryDirectionEnum direction, MsgTypeEnum[] msgTypes,
                                                              boolean persist, boolean persistClear);

    InvocationFuture<List<RecentContact>> queryRecentContacts(int limit);

    RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType);

    void deleteRecentContact(RecentContact recent);

    void deleteRecentContact2(String contactId, SessionTypeEnum sessionType);

    void deleteChattingHistory(IMMessage message, boolean ignore);

    void clearChattingHistory(String account, SessionTypeEnum sessionType, boolean ignore);

    int getTotalUnreadCount();

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /** The conversation on screen: its messages stop counting as unread. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /** Incoming messages the filter ignores are neither stored nor delivered. */
    void registerIMMessageFilter(IMMessageFilter filter);
}
