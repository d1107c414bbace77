package com.lannelio.woodata.entities.vmbean;

import com.lannelio.woodata.entities.response.OtherVideoRe;

import java.util.List;

public class OtherVideoWrapBean {
    public List<OtherVideoRe> list;
}
