package com.lannelio.woodata.entities.response;

import java.io.Serializable;

public class LevelData implements Serializable {
    public int level;
    public String smallIcon;
}
