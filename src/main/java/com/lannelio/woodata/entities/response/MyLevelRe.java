package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class MyLevelRe implements Serializable {
    public int level;
    public String levelSmallIcon;
}
