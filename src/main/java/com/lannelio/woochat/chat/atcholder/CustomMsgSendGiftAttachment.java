/*
 * Gift message attachment carrying nine gift fields under type code 102. parseData reads them from
 * a JSON object, resolveData writes them back under the same keys, and the base class wraps that
 * payload in toJson.
 */
package com.lannelio.woochat.chat.atcholder;

import com.google.gson.JsonObject;

/**
 * 礼物消息格式
 */
public class CustomMsgSendGiftAttachment extends CustomAttachment {

    /**
     * Type code passed to the base constructor by both constructors and returned by getType.
     */
    public static final int TYPE = 102;

    /**
     * 定义礼物参数
     */
    private final String KEY_GIFTURL = "giftUrl";

    private final String KEY_GIFTID = "giftId";

    private final String KEY_GIFTNAME = "giftName";

    private final String KEY_GIFTPRICE = "giftPrice";

    private final String KEY_GIFTDESC = "giftDesc";

    private final String KEY_INTEGRAL = "integral";

    private final String KEY_ANCHORGIFTNAME = "anchorGiftName";

    private final String KEY_ANCHORGIFTDESC = "anchorGiftDesc";

    private final String key_EFFECTS = "dynamicEffects";


    /*
     * 礼物的url地址
     * */
    private String giftUrl;

    private String giftName;

    /*
     * 礼物id
     * */
    private Long giftId;
    /*
     * 礼物价格
     * */
    private Integer giftPrice;
    /*
     * 礼物描述
     * */
    private String giftDesc;

    /*
     * 积分
     * */
    private Long integral;

    /*
     * 主播礼物名称
     * */
    private String anchorGiftName;
    /*
     * 主播礼物描述
     * */
    private String anchorGiftDesc;

    /**
     * 特效id
     */
    private String dynamicEffects;

    public String getAnchorGiftDesc() {
        return anchorGiftDesc;
    }

    public String getAnchorGiftName() {
        return anchorGiftName;
    }

    public String getDynamicEffects() {
        return dynamicEffects;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public Long getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public Integer getGiftPrice() {
        return giftPrice;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public Long getIntegral() {
        return integral;
    }

    /**
     * Used before parsing: every field stays null until fromJson fills it.
     */
    public CustomMsgSendGiftAttachment() {
        super(TYPE);
    }


    /**
     * Used for sending: all nine values are stored as given, nulls included.
     */
    public CustomMsgSendGiftAttachment(String giftUrl,
                                       String giftName,
                                       Long giftId,
                                       Integer giftPrice,
                                       String giftDesc,
                                       Long integral,
                                       String anchorGiftName,
                                       String anchorGiftDesc,
                                       String dynamicEffects) {
        super(TYPE);
        this.giftUrl = giftUrl;
        this.giftName = giftName;
        this.giftId = giftId;
        this.giftPrice = giftPrice;
        this.giftDesc = giftDesc;
        this.integral = integral;
        this.anchorGiftName = anchorGiftName;
        this.anchorGiftDesc = anchorGiftDesc;
        this.dynamicEffects = dynamicEffects;
    }

    /**
     * 解析json
     */

    @Override
    public void parseData(JsonObject data) {
        // Every key is required. A missing key makes getAsJsonPrimitive return null, and the
        // chained getter then throws. A JSON null or object value fails the cast. Either way the
        // parse stops with the earlier fields already overwritten. Numeric fields also accept
        // numeric strings, e.g. giftPrice "30" reads as 30.
        giftUrl = data.getAsJsonPrimitive(KEY_GIFTURL).getAsString();
        giftId = data.getAsJsonPrimitive(KEY_GIFTID).getAsLong();
        giftName = data.getAsJsonPrimitive(KEY_GIFTNAME).getAsString();
        giftPrice = data.getAsJsonPrimitive(KEY_GIFTPRICE).getAsInt();
        giftDesc = data.getAsJsonPrimitive(KEY_GIFTDESC).getAsString();
        integral = data.getAsJsonPrimitive(KEY_INTEGRAL).getAsLong();
        anchorGiftName = data.getAsJsonPrimitive(KEY_ANCHORGIFTNAME).getAsString();
        anchorGiftDesc = data.getAsJsonPrimitive(KEY_ANCHORGIFTDESC).getAsString();
        dynamicEffects = data.getAsJsonPrimitive(key_EFFECTS).getAsString();
    }

    /**
     * 组装json
     */
    @Override
    public JsonObject resolveData() {
        // addProperty writes a null field as JSON null, which parseData cannot read back. An
        // attachment built with any null argument therefore does not parse again from its own
        // output.
        JsonObject data = new JsonObject();
        data.addProperty(KEY_GIFTID, giftId);
        data.addProperty(KEY_GIFTURL, giftUrl);
        data.addProperty(KEY_GIFTNAME, giftName);
        data.addProperty(KEY_GIFTPRICE, giftPrice);
        data.addProperty(KEY_GIFTDESC, giftDesc);
        data.addProperty(KEY_INTEGRAL, integral);
        data.addProperty(KEY_ANCHORGIFTNAME, anchorGiftName);
        data.addProperty(KEY_ANCHORGIFTDESC, anchorGiftDesc);
        data.addProperty(key_EFFECTS,dynamicEffects);
        return data;
    }


    @Override
    public String toString() {
        return "CustomMsgSendGiftAttachment{" +
                "giftUrl='" + giftUrl + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftId=" + giftId +
                ", giftPrice=" + giftPrice +
                ", giftDesc='" + giftDesc + '\'' +
                ", integral=" + integral +
                ", anchorGiftName='" + anchorGiftName + '\'' +
                ", anchorGiftDesc='" + anchorGiftDesc + '\'' +
                '}';
    }
}
