package httpparams;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Fields sent as one JSON object.
 */
public class JsonRequestParam extends RequestParam {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public Map<String, Object> params;

    public JsonRequestParam(String url, Method method) {
        super(url, method);
    }

    public JsonRequestParam addAll(Map<String, ?> map) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.putAll(map);
        return this;
    }

    @Override
    public RequestBody buildRequestBody() {
        return RequestBody.create(JSON, new Gson().toJson(params == null ? new LinkedHashMap<>() : params));
    }
}
