/* Stand-in for the IM SDK's IMMessage (not served here): a message as the in-memory client stores and delivers it. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    String getUuid();

    /** The peer's account for P2P (the receiver when sent, the sender when received), or the team id. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    void setFromAccount(String account);

    MsgTypeEnum getMsgType();

    String getContent();

    void setContent(String content);

    long getTime();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    MsgDirectionEnum getDirect();

    MsgAttachment getAttachment();

    AttachStatusEnum getAttachStatus();

    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    Map<String, Object> getLocalExtension();

    void setLocalExtension(Map<String, Object> localExtension);

    String getPushContent();

    void setPushContent(String pushContent);

    Map<String, Object> getPushPayload();

    void setPushPayload(Map<String, Object> pushPayload);

    CustomMessageConfig getConfig();

    void setConfig(CustomMessageConfig config);

    void setNIMAntiSpamOption(NIMAntiSpamOption option);

    /** Extension added by a server-side callback; the in-memory server adds none, so it stays null. */
    String getCallbackExtension();

    boolean isTheSame(IMMessage other);
}
