package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * Diamond balance.
 */
public class DiamondRe implements Serializable {
    public int stone;
}
