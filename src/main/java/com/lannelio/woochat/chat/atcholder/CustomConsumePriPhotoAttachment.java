package com.lannelio.woochat.chat.atcholder;

import com.google.gson.JsonObject;

/**
 * 私密照被查看的通知: 原消息uuid, 对方获得的积分和消耗的钻石
 */
public class CustomConsumePriPhotoAttachment extends CustomAttachment {

    public static final int TYPE = 110;

    private String msgUuid;

    private int increasedScore;

    private int consumedStone;

    public CustomConsumePriPhotoAttachment() {
        super(TYPE);
    }

    public CustomConsumePriPhotoAttachment(String msgUuid, int increasedScore, int consumedStone) {
        super(TYPE);
        this.msgUuid = msgUuid;
        this.increasedScore = increasedScore;
        this.consumedStone = consumedStone;
    }

    @Override
    public void parseData(JsonObject data) {
        if (data.has("msgUuid") && !data.get("msgUuid").isJsonNull()) {
            msgUuid = data.get("msgUuid").getAsString();
        }
        if (data.has("increasedScore")) {
            increasedScore = data.getAsJsonPrimitive("increasedScore").getAsInt();
        }
        if (data.has("consumedStone")) {
            consumedStone = data.getAsJsonPrimitive("consumedStone").getAsInt();
        }
    }

    @Override
    public JsonObject resolveData() {
        JsonObject data = new JsonObject();
        data.addProperty("msgUuid", msgUuid);
        data.addProperty("increasedScore", increasedScore);
        data.addProperty("consumedStone", consumedStone);
        return data;
    }

    @Override
    public String toString() {
        return "CustomConsumePriPhotoAttachment{" +
                "msgUuid='" + msgUuid + '\'' +
                ", increasedScore=" + increasedScore +
                ", consumedStone=" + consumedStone +
                '}';
    }
}
