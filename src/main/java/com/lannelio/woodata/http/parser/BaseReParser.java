/*
 * Single-object counterpart of the list parser: it reads the body as BaseRe<T> through convert,
 * throws BaseReParseException when the code is not 0, and returns the data field.
 */
package com.lannelio.woodata.http.parser;

import com.lannelio.woodata.entities.response.BaseRe;

import java.io.Serializable;
import java.lang.reflect.Type;

import okhttp3.Response;

import httpparams.ResponseParser;

import util.CountryItemClickListener;

public class BaseReParser<T> extends ResponseParser<T> implements Serializable {

    public BaseReParser() {
        super();
    }

    public BaseReParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws BaseReParseException {
        Type[] types = {mType};
        Type tp = CountryItemClickListener.Companion.create(types);
        BaseRe<T> baseRe= convert(response,tp);
        if (baseRe.getCode() != 0) {
            throw new BaseReParseException(baseRe.getCode(), baseRe.getMsg(), response);
        }
        Object o = baseRe.getData();
        // Missing data becomes "" when T is String and a fresh Object when T is Object; for every
        // other type null is returned.
        if (o == null){
            if (mType == String.class) {
                o = "";
            } else if (mType == Object.class) {
                o = new Object();
            }
        }
        return (T) o;
    }
}
