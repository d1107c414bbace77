package com.lannelio.woochat.chat.atcholder;

import com.google.gson.JsonObject;

/**
 * 策略图片消息; a private photo (priPhoto) stays masked until it is bought by photoId.
 */
public class CustomMsgStrategyPictureAttachment extends CustomAttachment {

    public static final int TYPE = 106;

    private String image;

    private boolean priPhoto;

    private long photoId;

    public CustomMsgStrategyPictureAttachment() {
        super(TYPE);
    }

    public String getImage() {
        return image;
    }

    public boolean isPriPhoto() {
        return priPhoto;
    }

    public long getPhotoId() {
        return photoId;
    }

    @Override
    public void parseData(JsonObject data) {
        if (data.has("image") && !data.get("image").isJsonNull()) {
            image = data.get("image").getAsString();
        }
        if (data.has("priPhoto")) {
            priPhoto = data.getAsJsonPrimitive("priPhoto").getAsBoolean();
        }
        if (data.has("photoId")) {
            photoId = data.getAsJsonPrimitive("photoId").getAsLong();
        }
    }

    @Override
    public JsonObject resolveData() {
        JsonObject data = new JsonObject();
        data.addProperty("image", image);
        data.addProperty("priPhoto", priPhoto);
        data.addProperty("photoId", photoId);
        return data;
    }

    @Override
    public String toString() {
        return "CustomMsgStrategyPictureAttachment{" +
                "image='" + image + '\'' +
                ", priPhoto=" + priPhoto +
                ", photoId=" + photoId +
                '}';
    }
}
