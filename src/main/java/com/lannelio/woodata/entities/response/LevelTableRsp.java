package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * One row of the level table: a level and the consumption it starts at.
 */
public class LevelTableRsp implements Serializable {
    public int level;
    public int levelBottom;
}
