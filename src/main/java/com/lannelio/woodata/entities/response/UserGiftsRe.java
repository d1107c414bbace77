package com.lannelio.woodata.entities.response;

import java.io.Serializable;
import java.util.List;

/**
 * The gifts a user received, one entry per gift with how many.
 */
public class UserGiftsRe implements Serializable {
    public List<UserGiftBean> list;
}
