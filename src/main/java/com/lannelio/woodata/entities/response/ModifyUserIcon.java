package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class ModifyUserIcon implements Serializable {
    public String icon;
}
