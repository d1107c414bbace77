/*
 * Response parser for endpoints whose data field is a list. It deserializes the body as
 * BaseRe<List<T>> and returns the list when the code is 0; otherwise it throws
 * BaseReParseException carrying the code, message and response.
 */
package com.lannelio.woodata.http.parser;

import com.lannelio.woodata.entities.response.BaseRe;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;

import httpparams.ResponseParser;

import util.CountryItemClickListener;

public class BaseReListParser<T> extends ResponseParser<List<T>> implements Serializable {

    public BaseReListParser() {
        super();
    }

    public BaseReListParser(Type type) {
        super(type);
    }

    @Override
    public List<T> onParse(Response response) throws BaseReParseException {
        // List.class followed by mType is handed to create, yielding the type that convert uses to
        // read the body.
        Type[] types = {List.class, mType};
        Type tp = CountryItemClickListener.Companion.create(types);
        BaseRe<List<T>> baseRe= convert(response,tp);
        if (baseRe.getCode() != 0) {
            throw new BaseReParseException(baseRe.getCode(), baseRe.getMsg(), response);
        }
        return  baseRe.getData();
    }
}
