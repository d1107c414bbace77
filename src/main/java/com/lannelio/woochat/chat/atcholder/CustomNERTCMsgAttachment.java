package com.lannelio.woochat.chat.atcholder;

import com.google.gson.JsonObject;

/**
 * 音视频来电消息. callType 1 is a voice call, any other value a video call. A non-empty videoUrl
 * makes it a strategy call that plays that video (contentDuration seconds long); duration is how
 * many seconds the call rings. With needDelayShow the message stays hidden in an open chat until
 * the call is over.
 */
public class CustomNERTCMsgAttachment extends CustomAttachment {

    public static final int TYPE = 107;

    private int callType;

    private int duration;

    private boolean needDelayShow;

    private String videoUrl;

    private int contentDuration;

    public CustomNERTCMsgAttachment() {
        super(TYPE);
    }

    public int getCallType() {
        return callType;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isNeedDelayShow() {
        return needDelayShow;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getContentDuration() {
        return contentDuration;
    }

    @Override
    public void parseData(JsonObject data) {
        if (data.has("callType")) {
            callType = data.getAsJsonPrimitive("callType").getAsInt();
        }
        if (data.has("duration")) {
            duration = data.getAsJsonPrimitive("duration").getAsInt();
        }
        if (data.has("needDelayShow")) {
            needDelayShow = data.getAsJsonPrimitive("needDelayShow").getAsBoolean();
        }
        if (data.has("videoUrl") && !data.get("videoUrl").isJsonNull()) {
            videoUrl = data.get("videoUrl").getAsString();
        }
        if (data.has("contentDuration")) {
            contentDuration = data.getAsJsonPrimitive("contentDuration").getAsInt();
        }
    }

    @Override
    public JsonObject resolveData() {
        JsonObject data = new JsonObject();
        data.addProperty("callType", callType);
        data.addProperty("duration", duration);
        data.addProperty("needDelayShow", needDelayShow);
        data.addProperty("videoUrl", videoUrl);
        data.addProperty("contentDuration", contentDuration);
        return data;
    }

    @Override
    public String toString() {
        return "CustomNERTCMsgAttachment{" +
                "callType=" + callType +
                ", duration=" + duration +
                ", needDelayShow=" + needDelayShow +
                ", videoUrl='" + videoUrl + '\'' +
                ", contentDuration=" + contentDuration +
                '}';
    }
}
