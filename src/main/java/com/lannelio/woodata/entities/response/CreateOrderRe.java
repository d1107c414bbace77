package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class CreateOrderRe implements Serializable {
    public String orderId;
    public String goodsId;
    // Set locally from the ordered goods, not read from the response.
    public String dollar;
}
