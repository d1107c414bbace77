package com.lannelio.woochat.chat.atcholder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lannelio.woodata.entities.Answer;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答消息: 问题和可选的回答
 */
public class CustomMsgQuestionAttachment extends CustomAttachment {

    public static final int TYPE = 103;

    private String question;

    private ArrayList<Answer> answers;

    public CustomMsgQuestionAttachment() {
        super(TYPE);
    }

    public String getQuestion() {
        return question;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    @Override
    public void parseData(JsonObject data) {
        if (data.has("question") && !data.get("question").isJsonNull()) {
            question = data.get("question").getAsString();
        }
        // answers is an array of {"answer", "ids"} objects.
        if (data.has("answers")) {
            answers = new Gson().fromJson(data.get("answers"), new TypeToken<ArrayList<Answer>>() {
            }.getType());
        }
    }

    @Override
    public JsonObject resolveData() {
        JsonObject data = new JsonObject();
        data.addProperty("question", question);
        data.add("answers", new Gson().toJsonTree(answers));
        return data;
    }

    @Override
    public String toString() {
        return "CustomMsgQuestionAttachment{" +
                "question='" + question + '\'' +
                ", answers=" + answers +
                '}';
    }
}
