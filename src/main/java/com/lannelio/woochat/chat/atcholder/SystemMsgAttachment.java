/*
 * System message attachment with type code 105 holding six string fields. parseData requires all
 * six keys, and resolveData writes them back under the same names.
 */
package com.lannelio.woochat.chat.atcholder;

import com.google.gson.JsonObject;

/**
 * 系统消息格式
 */
public class SystemMsgAttachment extends CustomAttachment {

    public static final int TYPE = 105;

    public static final String JUMP_CHAT="chat";

    public static final String NO_SHOW_MSG="2";

    private String sysType;
    private String showType;

    private String content;
    private String buddyImId;
    private String jumpTo;
    private String icon;

    public String getBuddyImId() {
        return buddyImId;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getJumpTo() {
        return jumpTo;
    }

    public String getShowType() {
        return showType;
    }

    public String getSysType() {
        return sysType;
    }

    public SystemMsgAttachment() {
        super(TYPE);
    }

    @Override
    public void parseData(JsonObject data) {
        // Each key must be present as a JSON primitive. A missing key or a JSON null throws and
        // stops parsing with the earlier fields already set. Numbers and booleans are accepted and
        // read as their text, e.g. showType 2 becomes "2".
        sysType = data.getAsJsonPrimitive("sysType").getAsString();
        showType = data.getAsJsonPrimitive("showType").getAsString();

        content = data.getAsJsonPrimitive("content").getAsString();

        buddyImId = data.getAsJsonPrimitive("buddyImId").getAsString();
        jumpTo = data.getAsJsonPrimitive("jumpTo").getAsString();
        icon = data.getAsJsonPrimitive("icon").getAsString();

    }

    @Override
    public JsonObject resolveData() {
        // Null fields are written as JSON null, which parseData cannot read back, so every field
        // must be set for the output to parse again.
        JsonObject data = new JsonObject();
        data.addProperty("sysType", sysType);
        data.addProperty("showType", showType);
        data.addProperty("buddyImId",buddyImId);
        data.addProperty("content", content);
        data.addProperty("jumpTo",jumpTo);
        data.addProperty("icon", icon);
        return data;
    }


    @Override
    public String toString() {
        return "SystemMsgAttachment{" +
                "sysType='" + sysType + '\'' +
                ", showType='" + showType + '\'' +
                ", content='" + content + '\'' +
                ", buddyImId='" + buddyImId + '\'' +
                ", jumpTo='" + jumpTo + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
