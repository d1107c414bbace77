package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * One VIP or diamond package.
 */
public class GoodsRe implements Serializable {
    public String id;
    public String name;
    public String number;
    public String dollar;
    public String currencyType;
    public String price;
    public String monthPrice;
    public String rebate;
    // 0 hides the price.
    public Integer showPrice;
}
