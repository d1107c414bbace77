package com.lannelio.woochat.chat.atcholder;

import com.google.gson.JsonObject;

/**
 * 问答消息的回答
 */
public class AnswerCustomMsgAttachment extends CustomAttachment {

    public static final int TYPE = 104;

    private String answer;

    /**
     * 回答的id
     */
    private String ids;

    public AnswerCustomMsgAttachment() {
        super(TYPE);
    }

    public AnswerCustomMsgAttachment(String answer, String ids) {
        super(TYPE);
        this.answer = answer;
        this.ids = ids;
    }

    public String getAnswer() {
        return answer;
    }

    public String getIds() {
        return ids;
    }

    @Override
    public void parseData(JsonObject data) {
        // Both keys are optional; a missing or null one keeps the field as it is.
        if (data.has("answer") && !data.get("answer").isJsonNull()) {
            answer = data.get("answer").getAsString();
        }
        if (data.has("ids") && !data.get("ids").isJsonNull()) {
            ids = data.get("ids").getAsString();
        }
    }

    @Override
    public JsonObject resolveData() {
        JsonObject data = new JsonObject();
        data.addProperty("answer", answer);
        data.addProperty("ids", ids);
        return data;
    }

    @Override
    public String toString() {
        return "AnswerCustomMsgAttachment{" +
                "answer='" + answer + '\'' +
                ", ids='" + ids + '\'' +
                '}';
    }
}
