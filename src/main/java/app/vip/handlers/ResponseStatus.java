/*
 * Reads the STATUS key of a JSON string into status using Gson; a response without that key leaves
 * status null.
 */
package app.vip.handlers;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public final class ResponseStatus {
    @SerializedName("STATUS")
    public String status;

    public static ResponseStatus parse(String str) {
        return new Gson().fromJson(str, ResponseStatus.class);
    }
}
