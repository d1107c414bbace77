package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class GetVipRe implements Serializable {
    public boolean isMember;
    public long outTime;
}
