/* Stand-in for the IM SDK's MessageBuilder (not served here): builds messages from the logged-in account, ready for MsgService. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

import java.io.File;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    private static IMMessageImpl create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type) {
        IMMessageImpl message = new IMMessageImpl(sessionId, sessionType, type);
        message.setFromAccount(NIMClient.getCurrentAccount());
        message.setTime(System.currentTimeMillis());
        return message;
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessageImpl message = create(sessionId, sessionType, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        IMMessageImpl message = create(sessionId, sessionType, MsgTypeEnum.image);
        message.setAttachment(new ImageAttachment(file, displayName));
        return message;
    }

    /** duration is the recording's length in milliseconds. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        IMMessageImpl message = create(sessionId, sessionType, MsgTypeEnum.audio);
        message.setAttachment(new AudioAttachment(file, duration));
        return message;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                               int width, int height, String displayName) {
        IMMessageImpl message = create(sessionId, sessionType, MsgTypeEnum.video);
        message.setAttachment(new VideoAttachment(file, displayName, duration, width, height));
        return message;
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        IMMessageImpl message = create(sessionId, sessionType, MsgTypeEnum.file);
        message.setAttachment(new FileAttachment(file, displayName));
        return message;
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude,
                                                  double longitude, String address) {
        IMMessageImpl message = create(sessionId, sessionType, MsgTypeEnum.location);
        message.setAttachment(new LocationAttachment(latitude, longitude, address));
        message.setContent(address);
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        IMMessageImpl message = create(sessionId, sessionType, MsgTypeEnum.custom);
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return create(sessionId, sessionType, MsgTypeEnum.tip);
    }

    /** A content-less message of the session at the given time, used as a query anchor. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessageImpl message = new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.undef);
        message.setTime(time);
        return message;
    }

    public static IMMessage createForwardMessage(IMMessage message, String sessionId, SessionTypeEnum sessionType) {
        IMMessageImpl forward = ((IMMessageImpl) message).copyForForward(sessionId, sessionType);
        forward.setFromAccount(NIMClient.getCurrentAccount());
        forward.setTime(System.currentTimeMillis());
        return forward;
    }
}
