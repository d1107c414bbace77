package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class MsgVipBannerRe implements Serializable {
    public String word;
    public String chart;
}
