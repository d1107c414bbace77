package com.lannelio.woochat.chat.atcholder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lannelio.woodata.entities.AskGift;

import java.util.ArrayList;
import java.util.List;

/**
 * 索要礼物消息: 对方希望收到的礼物列表
 */
public class CustomAskForGiftAttachment extends CustomAttachment {

    public static final int TYPE = 109;

    private ArrayList<AskGift> giftList;

    public CustomAskForGiftAttachment() {
        super(TYPE);
    }

    public List<AskGift> getGiftList() {
        return giftList;
    }

    @Override
    public void parseData(JsonObject data) {
        // A missing key leaves the list null; the holder shows an empty grid then.
        if (data.has("giftList")) {
            giftList = new Gson().fromJson(data.get("giftList"), new TypeToken<ArrayList<AskGift>>() {
            }.getType());
        }
    }

    @Override
    public JsonObject resolveData() {
        JsonObject data = new JsonObject();
        data.add("giftList", new Gson().toJsonTree(giftList));
        return data;
    }

    @Override
    public String toString() {
        return "CustomAskForGiftAttachment{" +
                "giftList=" + giftList +
                '}';
    }
}
