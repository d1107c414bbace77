package com.lannelio.woodata.entities.response;

import com.lannelio.woodata.entities.UserBean;

import java.io.Serializable;

public class BlissRetentionRsp implements Serializable {
    public String retentionText;
    public UserBean userDetail;
}
