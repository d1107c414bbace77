package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * A sent gift, as announced to the receiver.
 */
public class SendGiftRe implements Serializable {
    public Long giftId;
    public String iconUrl;
    public Integer diamond;
    public Long integral;
    public String userGiftName;
    public String userGiftDesc;
    public String anchorGiftName;
    public String anchorGiftDesc;
    public String dynamicEffects;

    @Override
    public String toString() {
        return "SendGiftRe{" +
                "giftId=" + giftId +
                ", iconUrl='" + iconUrl + '\'' +
                ", diamond=" + diamond +
                ", integral=" + integral +
                ", userGiftName='" + userGiftName + '\'' +
                ", userGiftDesc='" + userGiftDesc + '\'' +
                ", anchorGiftName='" + anchorGiftName + '\'' +
                ", anchorGiftDesc='" + anchorGiftDesc + '\'' +
                ", dynamicEffects='" + dynamicEffects + '\'' +
                '}';
    }
}
