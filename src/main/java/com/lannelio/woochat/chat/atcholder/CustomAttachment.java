/*
 * Base for custom message attachments: subclasses fill their fields in parseData and build their
 * payload in resolveData, while this class keeps the type code and hands type and payload together
 * to CustomAttachParser when serialising.
 */
package com.lannelio.woochat.chat.atcholder;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息Attachment基类
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * A null object is ignored and leaves every field as it was.
     */
    public void fromJson(JsonObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // The result does not depend on the send flag.
        return CustomAttachParser.resolveData(type, resolveData());
    }
    /**
     * 解析附件内容
     */
    public abstract void parseData(JsonObject data);

    /**
     * 封装附件内容
     */
    public abstract JsonObject resolveData();

    public int getType() {
        return this.type;
    }
}
