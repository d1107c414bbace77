package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * One pay type, e.g. "googlepay".
 */
public class PayListRe implements Serializable {
    public String type;
    public String icon;
}
