/* Stand-in for the IM SDK's message class (not served here): the IMMessage the in-memory client builds, stores and delivers. */
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IMMessageImpl implements IMMessage {
    private String uuid = UUID.randomUUID().toString().replace("-", "");
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private MsgTypeEnum msgType;
    private String content;
    private long time;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private MsgAttachment attachment;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;
    private String pushContent;
    private Map<String, Object> pushPayload;
    private CustomMessageConfig config;
    private NIMAntiSpamOption antiSpamOption;
    private String callbackExtension;

    public IMMessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
    }

    /** The copy the receiving account gets: same uuid and content, seen from the receiver's side. */
    public IMMessageImpl copyForReceiver(String receiverSessionId, MsgAttachment receivedAttachment) {
        IMMessageImpl copy = new IMMessageImpl(receiverSessionId, sessionType, msgType);
        copy.uuid = uuid;
        copy.fromAccount = fromAccount;
        copy.content = content;
        copy.time = time;
        copy.status = MsgStatusEnum.unread;
        copy.direct = MsgDirectionEnum.In;
        copy.attachment = receivedAttachment;
        copy.attachStatus = AttachStatusEnum.def;
        copy.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        copy.pushContent = pushContent;
        copy.pushPayload = pushPayload == null ? null : new HashMap<>(pushPayload);
        copy.config = config;
        copy.antiSpamOption = antiSpamOption;
        return copy;
    }

    /** A new message (new uuid) with this one's content, for forwarding to another session. */
    public IMMessageImpl copyForForward(String newSessionId, SessionTypeEnum newSessionType) {
        IMMessageImpl copy = new IMMessageImpl(newSessionId, newSessionType, msgType);
        copy.content = content;
        copy.attachment = attachment;
        copy.attachStatus = attachStatus;
        copy.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        return copy;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String account) {
        this.fromAccount = account;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public void setNIMAntiSpamOption(NIMAntiSpamOption option) {
        this.antiSpamOption = option;
    }

    @Override
    public String getCallbackExtension() {
        return callbackExtension;
    }

    @Override
    public boolean isTheSame(IMMessage other) {
        return other != null && uuid.equals(other.getUuid());
    }

    /** Whether receiving this message should count towards the conversation's unread number. */
    public boolean countsAsUnread() {
        return direct == MsgDirectionEnum.In && status == MsgStatusEnum.unread
                && (config == null || config.enableUnreadCount);
    }
}
