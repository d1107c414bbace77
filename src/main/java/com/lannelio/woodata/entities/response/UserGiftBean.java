package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * A gift a user received, with how many.
 */
public class UserGiftBean implements Serializable {
    public String giftName;
    public String giftIcon;
    public int giftPrice;
    public int giftNumber;
}
