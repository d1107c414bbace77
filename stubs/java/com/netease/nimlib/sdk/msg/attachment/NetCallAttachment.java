/* Stand-in for the IM SDK's NetCallAttachment (not served here): the record of an audio or video call left in a conversation. */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class NetCallAttachment implements MsgAttachment {
    private final int type;

    /** type is the call's ChannelType value (audio or video). */
    public NetCallAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("type", type).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
