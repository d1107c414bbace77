package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * Google purchase verification; result 1 means verified.
 */
public class GoogleRe implements Serializable {
    public Integer result;
}
