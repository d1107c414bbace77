package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class CreateOrderV2Re implements Serializable {
    // dollar, goodsId and openWith are set locally from the order request.
    public String dollar;
    public String goodsId;
    public int openWith;
    /** The pay provider's page of the order, opened in HtmlActivity. */
    public String payUrl;
}
