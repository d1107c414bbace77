package com.lannelio.woochat.chat.atcholder;

import com.google.gson.JsonObject;

/**
 * 封面视频来电消息: the video (videoID names the cached file, videoUrl is where it is
 * downloaded from) and how many seconds it runs.
 */
public class CustomPreviewNERTCMsgAttachment extends CustomAttachment {

    public static final int TYPE = 108;

    private String videoID;

    private String videoUrl;

    private int duration;

    public CustomPreviewNERTCMsgAttachment() {
        super(TYPE);
    }

    public String getVideoID() {
        return videoID;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void parseData(JsonObject data) {
        if (data.has("videoID") && !data.get("videoID").isJsonNull()) {
            videoID = data.get("videoID").getAsString();
        }
        if (data.has("videoUrl") && !data.get("videoUrl").isJsonNull()) {
            videoUrl = data.get("videoUrl").getAsString();
        }
        if (data.has("duration")) {
            duration = data.getAsJsonPrimitive("duration").getAsInt();
        }
    }

    @Override
    public JsonObject resolveData() {
        JsonObject data = new JsonObject();
        data.addProperty("videoID", videoID);
        data.addProperty("videoUrl", videoUrl);
        data.addProperty("duration", duration);
        return data;
    }

    @Override
    public String toString() {
        return "CustomPreviewNERTCMsgAttachment{" +
                "videoID='" + videoID + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", duration=" + duration +
                '}';
    }
}
