/*
 * Parses a JSON string into an instance of the given class using one shared Gson.
 */
package call;

import com.google.gson.Gson;

public final class GsonUtil {
    public static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
