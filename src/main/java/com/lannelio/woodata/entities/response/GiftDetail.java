package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class GiftDetail implements Serializable {
    public String giftIcon;
    public int giftNumber;
}
