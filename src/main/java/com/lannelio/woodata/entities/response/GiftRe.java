package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * One gift of the gift panel.
 */
public class GiftRe implements Serializable {
    public String id;
    public String name;
    public String image;
    public int price;
}
