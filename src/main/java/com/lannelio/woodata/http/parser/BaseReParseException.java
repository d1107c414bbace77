package com.lannelio.woodata.http.parser;

import java.io.IOException;

import okhttp3.Response;

/**
 * Thrown by the parsers when the server answers with a non-zero code; the message is the
 * server's msg.
 */
public class BaseReParseException extends IOException {
    public final int code;
    public final Response response;

    public BaseReParseException(int code, String msg, Response response) {
        super(msg);
        this.code = code;
        this.response = response;
    }
}
