/*
 * Part of the IM SDK stand-in (not served here): the in-process IM "server". It keeps the logged-in clients,
 * every account's messages and conversations (recent contacts with unread counts), the stored files, the
 * signalling channels and pending invites. All accounts of the process meet here, so two accounts can
 * exchange messages, custom notifications and invites.
 *
 * Test-facing: loginAs(account) gives a second client acting as that account (its getService works like
 * NIMClient.getService), setUserInfo(...) gives an account a profile, reset() empties the server.
 */
package com.netease.nimlib.server;

import android.content.Context;
import android.net.Uri;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.CanceledInviteEvent;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SessionDateInfo;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.RecentContactImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ImServer {
    /** Messages and conversations of one account. Messages are kept in time order. */
    private static final class Account {
        final List<IMMessageImpl> messages = new ArrayList<>();
        final Map<String, RecentContactImpl> recents = new LinkedHashMap<>();
    }

    private static final class Channel {
        final ChannelBaseInfo info;
        final Set<String> members = new LinkedHashSet<>();

        Channel(ChannelBaseInfo info) {
            this.info = info;
        }
    }

    private static final class Invite {
        final ChannelBaseInfo channel;
        final String inviter;
        final String invitee;
        final String requestId;
        final String customInfo;
        final SignallingPushConfig pushConfig;
        /** Kept for an invitee who was offline, to be delivered at login. */
        boolean waitingForLogin;

        Invite(ChannelBaseInfo channel, String inviter, InviteParamBuilder param) {
            this.channel = channel;
            this.inviter = inviter;
            this.invitee = param.getAccount();
            this.requestId = param.getRequestId();
            this.customInfo = param.getCustomInfo();
            this.pushConfig = param.getPushConfig();
        }

        InvitedEvent invitedEvent() {
            return new InvitedEvent(channel, inviter, customInfo, requestId, pushConfig);
        }
    }

    private static final class Profile implements UserInfo {
        final String account;
        final String name;
        final String avatar;

        Profile(String account, String name, String avatar) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }

    private static final Map<String, ImClient> online = new HashMap<>();
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, Profile> profiles = new HashMap<>();
    /** Stored files: url -> local path of the uploaded file. */
    private static final Map<String, String> files = new HashMap<>();
    private static final Map<String, Channel> channels = new LinkedHashMap<>();
    private static final List<Invite> invites = new ArrayList<>();
    private static MsgAttachmentParser attachmentParser;
    private static IMMessageFilter messageFilter;
    private static Context context;

    private ImServer() {
    }

    // ---- test-facing ----

    /** A client logged in as account, to act as another user in this process (send, invite, answer, observe). */
    public static ImClient loginAs(String account) {
        ImClient client = new ImClient();
        login(client, account);
        return client;
    }

    public static synchronized void setUserInfo(String account, String name, String avatar) {
        profiles.put(account, new Profile(account, name, avatar));
    }

    /** Logs every client out and forgets all accounts, messages, files, channels and invites. */
    public static void reset() {
        List<ImClient> clients;
        synchronized (ImServer.class) {
            clients = new ArrayList<>(online.values());
        }
        for (ImClient client : clients) {
            logout(client);
        }
        synchronized (ImServer.class) {
            accounts.clear();
            profiles.clear();
            files.clear();
            channels.clear();
            invites.clear();
        }
    }

    // ---- process-wide settings ----

    public static synchronized void setContext(Context appContext) {
        context = appContext;
    }

    /** Where this device keeps downloaded files of one kind (created on demand). */
    public static synchronized File fileDir(String kind) {
        File root = context != null ? new File(context.getFilesDir(), "nim")
                : new File(System.getProperty("java.io.tmpdir"), "nim");
        File dir = new File(root, kind);
        dir.mkdirs();
        return dir;
    }

    /** A file-name-safe key for a stored file's url. */
    public static String urlKey(String url) {
        return url == null ? "none" : Integer.toHexString(url.hashCode()) + "_" + Integer.toHexString(url.length());
    }

    static synchronized void registerAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    static synchronized void registerMessageFilter(IMMessageFilter filter) {
        messageFilter = filter;
    }

    // ---- login ----

    static void login(ImClient client, String account) {
        List<Invite> waiting = new ArrayList<>();
        ImClient kicked;
        synchronized (ImServer.class) {
            String previous = client.getAccount();
            if (previous != null && online.get(previous) == client && !previous.equals(account)) {
                online.remove(previous);
            }
            kicked = online.get(account);
            online.put(account, client);
            client.setAccount(account);
            account(account);
            for (Invite invite : invites) {
                if (invite.waitingForLogin && invite.invitee.equals(account)) {
                    invite.waitingForLogin = false;
                    waiting.add(invite);
                }
            }
        }
        if (kicked != null && kicked != client) {
            kicked.setStatus(StatusCode.KICKOUT);
        }
        client.setStatus(StatusCode.LOGINING);
        client.setStatus(StatusCode.LOGINED);
        client.notifyObservers(ImClient.EVENT_LOGIN_SYNC, LoginSyncStatus.BEGIN_SYNC);
        client.notifyObservers(ImClient.EVENT_LOGIN_SYNC, LoginSyncStatus.SYNC_COMPLETED);
        for (Invite invite : waiting) {
            client.notifyObservers(ImClient.EVENT_SIGNALLING, invite.invitedEvent());
        }
    }

    static void logout(ImClient client) {
        synchronized (ImServer.class) {
            String account = client.getAccount();
            if (account != null && online.get(account) == client) {
                online.remove(account);
            }
        }
        client.setStatus(StatusCode.UNLOGIN);
    }

    private static ImClient onlineClient(String account) {
        return account == null ? null : online.get(account);
    }

    private static Account account(String account) {
        Account data = accounts.get(account);
        if (data == null) {
            data = new Account();
            accounts.put(account, data);
        }
        return data;
    }

    static synchronized UserInfo userInfo(String account) {
        return profiles.get(account);
    }

    // ---- messages ----

    /** Sends from the client's account: stored as sent on its side, delivered to the receiving account. */
    static ImFuture<Void> send(ImClient client, IMMessage message, boolean resend) {
        IMMessageImpl msg = (IMMessageImpl) message;
        String from = client.getAccount();
        if (client.getStatus() != StatusCode.LOGINED || from == null) {
            msg.setStatus(MsgStatusEnum.fail);
            synchronized (ImServer.class) {
                if (from != null) {
                    store(client, from, msg);
                }
            }
            client.notifyObservers(ImClient.EVENT_MSG_STATUS, msg);
            return ImFuture.failure(ResponseCode.RES_EUNLOGIN);
        }
        IMMessageImpl received = null;
        List<AttachmentProgress> uploads = new ArrayList<>();
        synchronized (ImServer.class) {
            msg.setFromAccount(from);
            msg.setDirect(MsgDirectionEnum.Out);
            if (!resend || msg.getTime() == 0) {
                msg.setTime(System.currentTimeMillis());
            }
            MsgAttachment attachment = msg.getAttachment();
            if (attachment instanceof FileAttachment) {
                FileAttachment file = (FileAttachment) attachment;
                if (file.getUrl() == null && file.getPath() != null) {
                    file.setUrl(Uri.fromFile(new File(file.getPath())).toString());
                }
                if (file.getUrl() != null && file.getPath() != null) {
                    files.put(file.getUrl(), file.getPath());
                }
                msg.setAttachStatus(AttachStatusEnum.transferred);
                uploads.add(new AttachmentProgress(msg.getUuid(), file.getSize(), file.getSize()));
            }
            msg.setStatus(MsgStatusEnum.success);
            store(client, from, msg);
            if (msg.getSessionType() == SessionTypeEnum.P2P && msg.getSessionId() != null) {
                received = msg.copyForReceiver(from, receivedAttachment(msg.getMsgType(), attachment));
            }
        }
        for (AttachmentProgress progress : uploads) {
            client.notifyObservers(ImClient.EVENT_ATTACHMENT_PROGRESS, progress);
        }
        client.notifyObservers(ImClient.EVENT_MSG_STATUS, msg);
        if (received != null) {
            deliver(msg.getSessionId(), received);
        }
        // Team messages go to the team's members; teams have none on the in-memory server.
        return ImFuture.success(null);
    }

    /** The attachment as the receiver sees it: files by url only, custom ones rebuilt by the app's parser. */
    private static MsgAttachment receivedAttachment(MsgTypeEnum type, MsgAttachment attachment) {
        if (attachment instanceof FileAttachment) {
            return ((FileAttachment) attachment).copyForReceiver();
        }
        if (type == MsgTypeEnum.custom && attachment != null && attachmentParser != null) {
            MsgAttachment parsed = attachmentParser.parse(attachment.toJson(true));
            if (parsed != null) {
                return parsed;
            }
        }
        return attachment;
    }

    /** An incoming message for account: filtered (for this process's own client), stored, and handed to its observers. */
    private static void deliver(String account, IMMessageImpl message) {
        ImClient client;
        IMMessageFilter filter;
        synchronized (ImServer.class) {
            client = onlineClient(account);
            filter = client != null && client == NIMClient.client() ? messageFilter : null;
        }
        if (filter != null && filter.shouldIgnore(message)) {
            return;
        }
        synchronized (ImServer.class) {
            store(client, account, message);
        }
        if (client != null) {
            client.notifyObservers(ImClient.EVENT_RECEIVE, new ArrayList<IMMessage>(Collections.singletonList(message)));
        }
    }

    /**
     * Puts the message into the account's store (replacing one with the same uuid) and updates the
     * conversation: latest message, and the unread count unless the client is chatting in it.
     */
    private static void store(ImClient client, String accountId, IMMessageImpl message) {
        Account data = account(accountId);
        boolean known = removeByUuid(data.messages, message.getUuid());
        int index = data.messages.size();
        while (index > 0 && data.messages.get(index - 1).getTime() > message.getTime()) {
            index--;
        }
        data.messages.add(index, message);
        RecentContactImpl recent = recent(data, message.getSessionId(), message.getSessionType());
        recent.onMessage(message);
        if (!known && message.countsAsUnread()
                && (client == null || !client.isChattingWith(message.getSessionId(), message.getSessionType()))) {
            recent.setUnreadCount(recent.getUnreadCount() + 1);
        }
        if (client != null) {
            client.notifyObservers(ImClient.EVENT_RECENT_CONTACT, new ArrayList<RecentContact>(Collections.singletonList(recent)));
        }
    }

    private static boolean removeByUuid(List<IMMessageImpl> messages, String uuid) {
        for (Iterator<IMMessageImpl> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().getUuid().equals(uuid)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static String recentKey(String contactId, SessionTypeEnum type) {
        return type + "/" + contactId;
    }

    private static RecentContactImpl recent(Account data, String contactId, SessionTypeEnum type) {
        String key = recentKey(contactId, type);
        RecentContactImpl recent = data.recents.get(key);
        if (recent == null) {
            recent = new RecentContactImpl(contactId, type);
            data.recents.put(key, recent);
        }
        return recent;
    }

    static ImFuture<Void> saveLocal(ImClient client, IMMessage message, boolean notify, Long time, String fromAccount) {
        IMMessageImpl msg = (IMMessageImpl) message;
        String accountId = client.getAccount();
        if (accountId == null) {
            return ImFuture.failure(ResponseCode.RES_EUNLOGIN);
        }
        synchronized (ImServer.class) {
            if (time != null) {
                msg.setTime(time);
            } else if (msg.getTime() == 0) {
                msg.setTime(System.currentTimeMillis());
            }
            if (fromAccount != null) {
                msg.setFromAccount(fromAccount);
                msg.setDirect(fromAccount.equals(accountId) ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
            } else if (msg.getFromAccount() == null) {
                msg.setFromAccount(accountId);
            }
            store(client, accountId, msg);
        }
        if (notify) {
            client.notifyObservers(ImClient.EVENT_RECEIVE, new ArrayList<IMMessage>(Collections.singletonList(msg)));
        }
        return ImFuture.success(null);
    }

    /** Stores the changed message in place of the kept one with the same uuid (status, extensions). */
    static void update(ImClient client, IMMessage message, boolean notifyStatus) {
        String accountId = client.getAccount();
        if (accountId == null) {
            return;
        }
        synchronized (ImServer.class) {
            Account data = account(accountId);
            for (int i = 0; i < data.messages.size(); i++) {
                if (data.messages.get(i).getUuid().equals(message.getUuid())) {
                    data.messages.set(i, (IMMessageImpl) message);
                }
            }
        }
        if (notifyStatus) {
            client.notifyObservers(ImClient.EVENT_MSG_STATUS, message);
        }
    }

    static synchronized List<IMMessage> byUuid(ImClient client, List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        if (client.getAccount() == null || uuids == null) {
            return result;
        }
        for (IMMessageImpl message : account(client.getAccount()).messages) {
            if (uuids.contains(message.getUuid())) {
                result.add(message);
            }
        }
        return result;
    }

    /**
     * Messages of the anchor's conversation before (QUERY_OLD) or after (QUERY_NEW) the anchor, the limit
     * closest to it, in time order. An anchor that is not stored is placed by its time; time 0 with
     * QUERY_OLD means "from the newest".
     */
    private static List<IMMessageImpl> around(String accountId, IMMessage anchor, QueryDirectionEnum direction,
                                              int limit, long toTime, MsgTypeEnum[] types) {
        List<IMMessageImpl> session = new ArrayList<>();
        int anchorIndex = -1;
        for (IMMessageImpl message : account(accountId).messages) {
            if (message.getSessionType() == anchor.getSessionType() && message.getSessionId() != null
                    && message.getSessionId().equals(anchor.getSessionId())) {
                if (message.getUuid().equals(anchor.getUuid())) {
                    anchorIndex = session.size();
                }
                session.add(message);
            }
        }
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        List<IMMessageImpl> picked = new ArrayList<>();
        for (int i = 0; i < session.size(); i++) {
            IMMessageImpl message = session.get(i);
            boolean side;
            if (anchorIndex >= 0) {
                side = old ? i < anchorIndex : i > anchorIndex;
            } else if (old) {
                side = anchor.getTime() == 0 || message.getTime() <= anchor.getTime();
            } else {
                side = message.getTime() >= anchor.getTime();
            }
            boolean inRange = toTime <= 0 || (old ? message.getTime() >= toTime : message.getTime() <= toTime);
            boolean typeOk = types == null || Arrays.asList(types).contains(message.getMsgType());
            if (side && inRange && typeOk) {
                picked.add(message);
            }
        }
        if (limit > 0 && picked.size() > limit) {
            picked = old ? new ArrayList<>(picked.subList(picked.size() - limit, picked.size()))
                    : new ArrayList<>(picked.subList(0, limit));
        }
        return picked;
    }

    static synchronized List<IMMessage> query(ImClient client, IMMessage anchor, QueryDirectionEnum direction,
                                              int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        if (client.getAccount() == null) {
            return result;
        }
        result.addAll(around(client.getAccount(), anchor, direction, limit, 0, null));
        if (!asc) {
            Collections.reverse(result);
        }
        return result;
    }

    static synchronized List<IMMessage> pullHistory(ImClient client, IMMessage anchor, long toTime, int limit,
                                                    QueryDirectionEnum direction, MsgTypeEnum[] types) {
        List<IMMessage> result = new ArrayList<>();
        if (client.getAccount() == null) {
            return result;
        }
        result.addAll(around(client.getAccount(), anchor, direction, limit, toTime, types));
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            Collections.reverse(result);
        }
        return result;
    }

    static synchronized List<RecentContact> recents(ImClient client, int limit) {
        List<RecentContact> result = new ArrayList<>();
        if (client.getAccount() == null) {
            return result;
        }
        result.addAll(account(client.getAccount()).recents.values());
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return limit > 0 && result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
    }

    static synchronized RecentContact recent(ImClient client, String contactId, SessionTypeEnum type) {
        return client.getAccount() == null ? null
                : account(client.getAccount()).recents.get(recentKey(contactId, type));
    }

    static synchronized void deleteRecent(ImClient client, String contactId, SessionTypeEnum type) {
        if (client.getAccount() != null) {
            account(client.getAccount()).recents.remove(recentKey(contactId, type));
        }
    }

    /** Deletes one message from the account; its conversation falls back to the latest message left. */
    static void deleteMessage(ImClient client, IMMessage message) {
        RecentContactImpl recent;
        synchronized (ImServer.class) {
            if (client.getAccount() == null) {
                return;
            }
            Account data = account(client.getAccount());
            removeByUuid(data.messages, message.getUuid());
            recent = data.recents.get(recentKey(message.getSessionId(), message.getSessionType()));
            if (recent == null || !message.getUuid().equals(recent.getRecentMessageId())) {
                return;
            }
            IMMessageImpl latest = null;
            for (IMMessageImpl left : data.messages) {
                if (left.getSessionType() == message.getSessionType() && left.getSessionId() != null
                        && left.getSessionId().equals(message.getSessionId())) {
                    latest = left;
                }
            }
            recent.setRecentMessage(latest);
        }
        client.notifyObservers(ImClient.EVENT_RECENT_CONTACT, new ArrayList<RecentContact>(Collections.singletonList(recent)));
    }

    static void clearHistory(ImClient client, String contactId, SessionTypeEnum type) {
        synchronized (ImServer.class) {
            if (client.getAccount() == null) {
                return;
            }
            Account data = account(client.getAccount());
            for (Iterator<IMMessageImpl> it = data.messages.iterator(); it.hasNext(); ) {
                IMMessageImpl message = it.next();
                if (message.getSessionType() == type && contactId.equals(message.getSessionId())) {
                    it.remove();
                }
            }
            RecentContactImpl recent = data.recents.get(recentKey(contactId, type));
            if (recent != null) {
                recent.setRecentMessage(null);
                recent.setUnreadCount(0);
            }
        }
        client.notifyObservers(ImClient.EVENT_DELETE_SESSION_HISTORY,
                new SessionDateInfo(contactId, type, System.currentTimeMillis()));
    }

    static synchronized int totalUnread(ImClient client) {
        int total = 0;
        if (client.getAccount() != null) {
            for (RecentContactImpl recent : account(client.getAccount()).recents.values()) {
                total += recent.getUnreadCount();
            }
        }
        return total;
    }

    static void clearUnread(ImClient client, String contactId, SessionTypeEnum type) {
        RecentContactImpl recent;
        synchronized (ImServer.class) {
            recent = client.getAccount() == null ? null
                    : account(client.getAccount()).recents.get(recentKey(contactId, type));
            if (recent == null || recent.getUnreadCount() == 0) {
                return;
            }
            recent.setUnreadCount(0);
        }
        client.notifyObservers(ImClient.EVENT_RECENT_CONTACT, new ArrayList<RecentContact>(Collections.singletonList(recent)));
    }

    /** Copies a received file from the store to where this device keeps it. */
    static ImFuture<Void> download(ImClient client, IMMessage message) {
        IMMessageImpl msg = (IMMessageImpl) message;
        if (!(msg.getAttachment() instanceof FileAttachment)) {
            return ImFuture.failure(ResponseCode.RES_ENONEXIST);
        }
        FileAttachment attachment = (FileAttachment) msg.getAttachment();
        String source;
        synchronized (ImServer.class) {
            source = attachment.getUrl() == null ? null : files.get(attachment.getUrl());
        }
        msg.setAttachStatus(AttachStatusEnum.transferring);
        client.notifyObservers(ImClient.EVENT_MSG_STATUS, msg);
        File target = new File(attachment.getPathForSave());
        if (source == null || !copy(new File(source), target)) {
            msg.setAttachStatus(AttachStatusEnum.fail);
            update(client, msg, true);
            return ImFuture.failure(ResponseCode.RES_ENONEXIST);
        }
        attachment.setPath(target.getAbsolutePath());
        msg.setAttachStatus(AttachStatusEnum.transferred);
        client.notifyObservers(ImClient.EVENT_ATTACHMENT_PROGRESS,
                new AttachmentProgress(msg.getUuid(), target.length(), target.length()));
        update(client, msg, true);
        return ImFuture.success(null);
    }

    private static boolean copy(File from, File to) {
        if (!from.isFile()) {
            return false;
        }
        if (from.getAbsoluteFile().equals(to.getAbsoluteFile())) {
            return true;
        }
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A command for an online account; nothing is kept for an offline one. */
    static ImFuture<Void> sendCustomNotification(ImClient client, CustomNotification notification) {
        String from = client.getAccount();
        if (from == null || client.getStatus() != StatusCode.LOGINED) {
            return ImFuture.failure(ResponseCode.RES_EUNLOGIN);
        }
        ImClient target;
        synchronized (ImServer.class) {
            target = notification.getSessionType() == SessionTypeEnum.P2P ? onlineClient(notification.getSessionId()) : null;
        }
        if (target != null) {
            CustomNotification received = new CustomNotification();
            received.setSessionId(from);
            received.setSessionType(notification.getSessionType());
            received.setFromAccount(from);
            received.setContent(notification.getContent());
            received.setTime(System.currentTimeMillis());
            target.notifyObservers(ImClient.EVENT_CUSTOM_NOTIFICATION, received);
        }
        return ImFuture.success(null);
    }

    // ---- signalling ----

    private static void notifyMembers(Channel channel, String except, ChannelCommonEvent event) {
        for (String member : channel.members) {
            ImClient client = onlineClient(member);
            if (client != null && !member.equals(except)) {
                client.notifyObservers(ImClient.EVENT_SIGNALLING, event);
            }
        }
    }

    static synchronized ImFuture<ChannelBaseInfo> createChannel(ImClient client, ChannelType type, String name, String ext) {
        if (client.getAccount() == null) {
            return ImFuture.failure(ResponseCode.RES_EUNLOGIN);
        }
        if (name != null && !name.isEmpty()) {
            for (Channel channel : channels.values()) {
                if (name.equals(channel.info.getChannelName())) {
                    return ImFuture.failure(ResponseCode.RES_CHANNEL_EXISTS);
                }
            }
        }
        ChannelBaseInfo info = new ChannelBaseInfo(UUID.randomUUID().toString().replace("-", ""), name, type, ext,
                client.getAccount(), System.currentTimeMillis());
        channels.put(info.getChannelId(), new Channel(info));
        return ImFuture.success(info);
    }

    static synchronized ImFuture<ChannelFullInfo> joinChannel(ImClient client, String channelId, String customInfo) {
        String accountId = client.getAccount();
        if (accountId == null) {
            return ImFuture.failure(ResponseCode.RES_EUNLOGIN);
        }
        Channel channel = channels.get(channelId);
        if (channel == null) {
            return ImFuture.failure(ResponseCode.RES_CHANNEL_NOT_EXISTS);
        }
        if (!channel.members.add(accountId)) {
            return ImFuture.failure(ResponseCode.RES_CHANNEL_MEMBER_EXISTS);
        }
        notifyMembers(channel, accountId, new ChannelCommonEvent(channel.info, accountId, customInfo, SignallingEventType.JOIN));
        return ImFuture.success(new ChannelFullInfo(channel.info, new ArrayList<>(channel.members)));
    }

    static synchronized ImFuture<ChannelFullInfo> createAndJoin(ImClient client, ChannelType type, String name,
                                                               String ext, String customInfo) {
        ImFuture<ChannelBaseInfo> created = createChannel(client, type, name, ext);
        if (created.code() != ResponseCode.RES_SUCCESS) {
            return ImFuture.failure(created.code());
        }
        return joinChannel(client, created.result().getChannelId(), customInfo);
    }

    static synchronized ImFuture<Void> leaveChannel(ImClient client, String channelId, String customInfo) {
        Channel channel = channels.get(channelId);
        if (channel == null) {
            return ImFuture.failure(ResponseCode.RES_CHANNEL_NOT_EXISTS);
        }
        if (!channel.members.remove(client.getAccount())) {
            return ImFuture.failure(ResponseCode.RES_CHANNEL_NOT_MEMBER);
        }
        notifyMembers(channel, client.getAccount(),
                new ChannelCommonEvent(channel.info, client.getAccount(), customInfo, SignallingEventType.LEAVE));
        return ImFuture.success(null);
    }

    /** Ends the channel for its members; invites into it are dropped. */
    static synchronized ImFuture<Void> closeChannel(ImClient client, String channelId, String customInfo) {
        Channel channel = channels.remove(channelId);
        if (channel == null) {
            return ImFuture.failure(ResponseCode.RES_CHANNEL_NOT_EXISTS);
        }
        for (Iterator<Invite> it = invites.iterator(); it.hasNext(); ) {
            if (it.next().channel.getChannelId().equals(channelId)) {
                it.remove();
            }
        }
        notifyMembers(channel, client.getAccount(),
                new ChannelCommonEvent(channel.info, client.getAccount(), customInfo, SignallingEventType.CLOSE));
        return ImFuture.success(null);
    }

    /** The invite reaches an online invitee at once; an offline one gets it at login when offlineEnabled. */
    static synchronized ImFuture<Void> invite(ImClient client, InviteParamBuilder param) {
        if (client.getAccount() == null) {
            return ImFuture.failure(ResponseCode.RES_EUNLOGIN);
        }
        Channel channel = channels.get(param.getChannelId());
        if (channel == null) {
            return ImFuture.failure(ResponseCode.RES_CHANNEL_NOT_EXISTS);
        }
        Invite invite = new Invite(channel.info, client.getAccount(), param);
        invites.add(invite);
        ImClient invitee = onlineClient(invite.invitee);
        if (invitee != null) {
            invitee.notifyObservers(ImClient.EVENT_SIGNALLING, invite.invitedEvent());
            return ImFuture.success(null);
        }
        if (param.isOfflineEnabled()) {
            invite.waitingForLogin = true;
            return ImFuture.failure(ResponseCode.RES_PEER_OFFLINE);
        }
        return ImFuture.failure(ResponseCode.RES_PEER_OFFLINE_NOT_KEPT);
    }

    private static Invite takeInvite(String channelId, String requestId, String inviter, String invitee) {
        for (Iterator<Invite> it = invites.iterator(); it.hasNext(); ) {
            Invite invite = it.next();
            if (invite.channel.getChannelId().equals(channelId) && invite.requestId.equals(requestId)
                    && invite.inviter.equals(inviter) && invite.invitee.equals(invitee)) {
                it.remove();
                return invite;
            }
        }
        return null;
    }

    static synchronized ImFuture<Void> cancelInvite(ImClient client, InviteParamBuilder param) {
        Invite invite = takeInvite(param.getChannelId(), param.getRequestId(), client.getAccount(), param.getAccount());
        if (invite == null) {
            return ImFuture.failure(ResponseCode.RES_INVITE_NOT_EXISTS);
        }
        ImClient invitee = onlineClient(invite.invitee);
        if (invitee != null) {
            invitee.notifyObservers(ImClient.EVENT_SIGNALLING,
                    new CanceledInviteEvent(invite.channel, invite.inviter, param.getCustomInfo(), invite.requestId));
        }
        return ImFuture.success(null);
    }

    /** The invitee's answer; param names the inviter. */
    static synchronized ImFuture<Void> answerInvite(ImClient client, InviteParamBuilder param, InviteAckStatus answer) {
        Invite invite = takeInvite(param.getChannelId(), param.getRequestId(), param.getAccount(), client.getAccount());
        if (invite == null) {
            return ImFuture.failure(ResponseCode.RES_INVITE_NOT_EXISTS);
        }
        ImClient inviter = onlineClient(invite.inviter);
        if (inviter != null) {
            inviter.notifyObservers(ImClient.EVENT_SIGNALLING, new InviteAckEvent(invite.channel, invite.invitee,
                    param.getCustomInfo(), invite.requestId, invite.inviter, answer));
        }
        return ImFuture.success(null);
    }
}
