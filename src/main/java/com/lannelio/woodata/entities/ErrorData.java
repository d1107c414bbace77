package com.lannelio.woodata.entities;

import java.io.Serializable;

/**
 * A failed request: error code, message and url; data links the error to what it was about
 * (e.g. a list position).
 */
public class ErrorData<T> implements Serializable {
    public int code;
    public String msg;
    public String url;
    public T data;

    public ErrorData(int code, String msg, String url) {
        this.code = code;
        this.msg = msg;
        this.url = url;
    }

    @Override
    public String toString() {
        return "ErrorData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", url='" + url + '\'' +
                ", data=" + data +
                '}';
    }
}
