/*
 * Base listener whose four callbacks do nothing, so subclasses override only what they need. It
 * adds parseResponse, which turns an OkHttp response into a BaseRe<T> with Gson. T is taken from
 * the subclass's declared type argument, and getResult lets a subclass post-process the parsed
 * data.
 */
package com.lannelio.woodata.http.callback;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lannelio.woodata.entities.response.BaseRe;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class HttpResponeListenerImpl2<T> implements HttpResponeListener<T> {

    @Override
    public void onStart(String method) {

    }

    @Override
    public void onSuccess(String method, T o) {

    }

    @Override
    public void onFailure(String method, int errcode, Throwable error) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Hook called by parseResponse on the decoded data; by default it returns the data unchanged.
     */
    public T getResult(T t) {
        return t;
    }

    // Describes BaseRe<typeArguments...> so Gson can deserialize the generic response.
    public final class BaseReType implements ParameterizedType {
        public final Type[] typeArguments;

        public BaseReType(Type[] typeArguments) {
            this.typeArguments = typeArguments;
        }

        @Override
        public final Type[] getActualTypeArguments() {
            return this.typeArguments;
        }

        @Override
        public final Type getOwnerType() {
            // No enclosing type is reported for BaseRe.
            return (Type)null;
        }

        @Override
        public final Type getRawType() {
            return (Type) BaseRe.class;
        }
    }

    public BaseRe<T> parseResponse(Response response) {
        BaseRe<T> result1 = null;
        try {
            // Any status other than 200 yields null without reading the body; the finally block
            // still closes the response.
            if (response.code() != 200) {
                return null;
            } else {
                ResponseBody body = response.body();
                if (body != null) {
                    // T is taken from the concrete subclass's generic superclass.
                    ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
                    // This only works when the direct superclass is declared with a concrete
                    // argument, as in new HttpResponeListenerImpl2<UserBean>(){}; otherwise the
                    // cast above throws and the catch returns null.
                    Type dataType = type.getActualTypeArguments()[0];
                    Type type2 = new BaseReType(new Type[]{dataType});
                    JsonReader reader = new JsonReader(body.charStream());
                    BaseRe<T> result = new Gson().fromJson(reader, type2);
                    if (result != null) {
                        result.data = getResult(result.data);
                    }
                    result1 = result;
                }
                return result1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing here releases the response on every path, including the early null return
            // and parse errors.
            response.close();
        }
    }
}
