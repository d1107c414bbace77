package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * Link state of one third-party account ("facebook", "google").
 */
public class BindRe implements Serializable {
    public String name;
    public boolean bind;
}
