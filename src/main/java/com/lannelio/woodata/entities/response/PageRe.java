package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * A loaded page: the page request it answers and the response for it.
 */
public class PageRe<Q, R> implements Serializable {
    public Q pageReq;
    public R response;

    public PageRe(Q pageReq, R response) {
        this.pageReq = pageReq;
        this.response = response;
    }

    public PageRe<Q, R> setPageReq(Q pageReq) {
        this.pageReq = pageReq;
        return this;
    }

    public PageRe<Q, R> setResponse(R response) {
        this.response = response;
        return this;
    }
}
