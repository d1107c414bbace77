/*
 * Serializable data holder for a gift entry: an id, an icon URL, a diamond count, an integral
 * amount, and separate name and description texts for the anchor side and the user side.
 */
package com.lannelio.woodata.entities;

import java.io.Serializable;

public class AskGift implements Serializable {
    public Long giftId;
    public String iconUrl;
    public Integer diamondNumber;
    public Long integral;
    public String anchorGiftName;
    public String anchorGiftDesc;
    public String userGiftName;
    public String userGiftDesc;

    @Override
    public String toString() {
        // The giftId value is printed under the label "id", not "giftId".
        return "AskGift{" +
                "id=" + giftId +
                ", iconUrl='" + iconUrl + '\'' +
                ", diamondNumber=" + diamondNumber +
                ", integral=" + integral +
                ", anchorGiftName='" + anchorGiftName + '\'' +
                ", anchorGiftDesc='" + anchorGiftDesc + '\'' +
                ", userGiftName='" + userGiftName + '\'' +
                ", userGiftDesc='" + userGiftDesc + '\'' +
                '}';
    }
}
