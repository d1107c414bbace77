package com.lannelio.woodata.entities;

import com.lannelio.woodata.entities.response.GoodReV2;
import com.lannelio.woodata.entities.response.PayListRe;

import java.io.Serializable;
import java.util.List;

/**
 * Goods and the pay types offered for them, delivered together.
 */
public class GoodsAndPayTypeBean implements Serializable {
    public GoodReV2 goodReV2;
    public List<PayListRe> payListReList;
}
