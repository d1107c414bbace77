package com.lannelio.woochat.chat.atcholder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息解析器: {"type": 类型, "data": {...}}
 * Registered with MsgService.registerCustomAttachmentParser; it builds the attachment class that
 * belongs to the type code and lets it read the data object.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";

    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            int type = object.get(KEY_TYPE).getAsInt();
            JsonElement data = object.get(KEY_DATA);
            switch (type) {
                case CustomMsgSendGiftAttachment.TYPE:
                    attachment = new CustomMsgSendGiftAttachment();
                    break;
                case CustomMsgQuestionAttachment.TYPE:
                    attachment = new CustomMsgQuestionAttachment();
                    break;
                case AnswerCustomMsgAttachment.TYPE:
                    attachment = new AnswerCustomMsgAttachment();
                    break;
                case SystemMsgAttachment.TYPE:
                    attachment = new SystemMsgAttachment();
                    break;
                case CustomMsgStrategyPictureAttachment.TYPE:
                    attachment = new CustomMsgStrategyPictureAttachment();
                    break;
                case CustomNERTCMsgAttachment.TYPE:
                    attachment = new CustomNERTCMsgAttachment();
                    break;
                case CustomPreviewNERTCMsgAttachment.TYPE:
                    attachment = new CustomPreviewNERTCMsgAttachment();
                    break;
                case CustomAskForGiftAttachment.TYPE:
                    attachment = new CustomAskForGiftAttachment();
                    break;
                case CustomConsumePriPhotoAttachment.TYPE:
                    attachment = new CustomConsumePriPhotoAttachment();
                    break;
                case ReportMsgAttachment.TYPE:
                    attachment = new ReportMsgAttachment();
                    break;
                default:
                    break;
            }
            // An unknown type gives null, and the message keeps no custom attachment.
            if (attachment != null && data != null && data.isJsonObject()) {
                attachment.fromJson(data.getAsJsonObject());
            }
        } catch (Exception e) {
            // A payload that is not JSON, or data an attachment can't read, gives no attachment.
            e.printStackTrace();
            attachment = null;
        }
        return attachment;
    }

    /**
     * 封装: the type code and the attachment's own data object.
     */
    public static String resolveData(int type, JsonObject data) {
        JsonObject object = new JsonObject();
        object.addProperty(KEY_TYPE, type);
        if (data != null) {
            object.add(KEY_DATA, data);
        }
        return object.toString();
    }
}
