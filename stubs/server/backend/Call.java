/* Stand-in for the app's backend (not served here): one request as a route reads it — the body's
 * fields, the uploaded files, and the account the request acts for. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Call {
    final BackendServer server;
    final String path;
    final JsonElement json;
    final Map<String, byte[]> files;
    final Map<String, String> fileNames;
    /** The token header the app sends with its stored login, or null. */
    final String token;

    Call(BackendServer server, String path, JsonElement json, Map<String, byte[]> files,
         Map<String, String> fileNames, String token) {
        this.server = server;
        this.path = path;
        this.json = json;
        this.files = files;
        this.fileNames = fileNames;
        this.token = token;
    }

    private JsonElement field(String key) {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonElement e = ((JsonObject) json).get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    String str(String key) {
        JsonElement e = field(key);
        return e == null ? null : e.getAsString();
    }

    int integer(String key, int otherwise) {
        JsonElement e = field(key);
        return e == null || e.getAsString().isEmpty() ? otherwise : e.getAsInt();
    }

    long lng(String key, long otherwise) {
        JsonElement e = field(key);
        return e == null || e.getAsString().isEmpty() ? otherwise : e.getAsLong();
    }

    boolean bool(String key) {
        JsonElement e = field(key);
        return e != null && e.getAsBoolean();
    }

    List<String> strings(String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = field(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) {
                list.add(item.getAsString());
            }
        }
        return list;
    }

    List<Integer> ints(String key) {
        List<Integer> list = new ArrayList<>();
        JsonElement e = field(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) {
                list.add(item.getAsInt());
            }
        }
        return list;
    }

    /** A required field: a missing or empty one refuses the request. */
    String need(String key) throws BackendServer.Fail {
        String value = str(key);
        if (value == null || value.isEmpty()) {
            throw new BackendServer.Fail(BackendServer.FAIL, key + " missing");
        }
        return value;
    }

    /** The account this request acts for; an unknown or expired token refuses it with TOKEN_ERROR. */
    BackendServer.Account me() throws BackendServer.Fail {
        BackendServer.Account account = token == null ? null : server.tokens.get(token);
        if (account == null) {
            throw new BackendServer.Fail(BackendServer.TOKEN_ERROR, "token invalid");
        }
        return account;
    }

    /** The account named by a userStringId field; an unknown one refuses the request. */
    BackendServer.Account user(String key) throws BackendServer.Fail {
        BackendServer.Account account = server.accounts.get(str(key));
        if (account == null) {
            throw new BackendServer.Fail(BackendServer.FAIL, "no such user");
        }
        return account;
    }
}
