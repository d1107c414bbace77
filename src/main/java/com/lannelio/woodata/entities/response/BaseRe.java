package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * Envelope of every backend response: code 0 means success, msg explains a failure and data
 * carries the payload.
 */
public class BaseRe<T> implements Serializable {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseRe{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
