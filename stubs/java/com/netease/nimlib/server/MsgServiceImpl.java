/* Part of the IM SDK stand-in (not served here): MsgService of one client, answered by the in-memory server. */
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;

final class MsgServiceImpl implements MsgService {
    private final ImClient client;

    MsgServiceImpl(ImClient client) {
        this.client = client;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return ImServer.send(client, message, resend);
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return ImServer.sendCustomNotification(client, notification);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return ImServer.saveLocal(client, message, notify, null, null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        return ImServer.saveLocal(client, message, notify, time, null);
    }

    @Override
    public InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount) {
        return ImServer.saveLocal(client, message, false, null, fromAccount);
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        ImServer.update(client, message, false);
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        ImServer.update(client, message, true);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        return ImFuture.success(ImServer.byUuid(client, uuids));
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return ImServer.byUuid(client, uuids);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                               int limit, boolean asc) {
        return ImFuture.success(ImServer.query(client, anchor, direction, limit, asc));
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit,
                                                                     QueryDirectionEnum direction, MsgTypeEnum[] msgTypes,
                                                                     boolean persist, boolean persistClear) {
        // The server's history is the account's store itself, so there is nothing further to persist.
        return ImFuture.success(ImServer.pullHistory(client, anchor, toTime, limit, direction, msgTypes));
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts(int limit) {
        return ImFuture.success(ImServer.recents(client, limit));
    }

    @Override
    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return ImServer.recent(client, contactId, sessionType);
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        ImServer.deleteRecent(client, recent.getContactId(), recent.getSessionType());
    }

    @Override
    public void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
        ImServer.deleteRecent(client, contactId, sessionType);
    }

    @Override
    public void deleteChattingHistory(IMMessage message, boolean ignore) {
        ImServer.deleteMessage(client, message);
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType, boolean ignore) {
        ImServer.clearHistory(client, account, sessionType);
    }

    @Override
    public int getTotalUnreadCount() {
        return ImServer.totalUnread(client);
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        ImServer.clearUnread(client, account, sessionType);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        client.setChatting(account, sessionType);
        if (account != null && !account.isEmpty() && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            ImServer.clearUnread(client, account, sessionType);
        }
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        return ImServer.download(client, message);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        ImServer.registerAttachmentParser(parser);
    }

    @Override
    public void registerIMMessageFilter(IMMessageFilter filter) {
        ImServer.registerMessageFilter(filter);
    }
}
