package httpparams;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns a response into T. mType is the type given, or the subclass's type argument.
 */
public abstract class ResponseParser<T> {
    protected Type mType;

    protected ResponseParser() {
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }

    protected ResponseParser(Type type) {
        mType = type;
    }

    public abstract T onParse(Response response) throws Exception;

    /**
     * Reads the body as JSON of the given type; a status outside 2xx or an unreadable body is an
     * UncheckedIOException, which the request's observable delivers as its error.
     */
    @SuppressWarnings("unchecked")
    protected <R> R convert(Response response, Type type) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.request().url());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty body " + response.request().url());
            }
            return (R) new Gson().fromJson(body.string(), type);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
