package com.lannelio.woodata.entities;

import java.io.Serializable;

/**
 * The url (request path) of a request that has started.
 */
public class UrlData implements Serializable {
    public String url;

    public UrlData(String url) {
        this.url = url;
    }
}
