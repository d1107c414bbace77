/*
 * Reporting attachment with type code 112 that carries an event name, four boolean flags and a
 * free-form property map. parseData reads each key only when it is present, and resolveData writes
 * all of them. Two static helpers turn Gson trees into plain maps and lists.
 */
package com.lannelio.woochat.chat.atcholder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 上报消息格式
 */
public class ReportMsgAttachment extends CustomAttachment {

    public static final int TYPE = 112;


    private String name;
    private boolean branch;
    private boolean firebase;
    private boolean paySuccess;
    private boolean isAfInApp;

    /**
     * Null until a property object is parsed; while null, resolveData writes it as JSON null.
     */
    private HashMap<String, Object> property;

    public String getName() {
        return name;
    }

    public boolean isAfInApp() {
        return isAfInApp;
    }

    public boolean isBranch() {
        return branch;
    }

    public boolean isFirebase() {
        return firebase;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public HashMap<String, Object> getProperty() {
        return property;
    }

    public ReportMsgAttachment() {
        super(TYPE);
    }


    @Override
    public void parseData(JsonObject data) {
        // Every key is optional: an absent key keeps the current value, so on a fresh instance the
        // flags stay false and name stays null. Only name and property are checked for JSON null;
        // a JSON null in a boolean key fails the primitive cast.
        if (data.has("name") && !data.get("name").isJsonNull()) {
            name = data.getAsJsonPrimitive("name").getAsString();
        }

        if (data.has("branch")) {
            branch = data.getAsJsonPrimitive("branch").getAsBoolean();
        }
        if (data.has("firebase")) {
            firebase = data.getAsJsonPrimitive("firebase").getAsBoolean();
        }
        if (data.has("paySuccess")) {
            paySuccess = data.getAsJsonPrimitive("paySuccess").getAsBoolean();
        }
        if (data.has("property") && !data.get("property").isJsonNull()) {
            // A JSON null is skipped; any other value that is not a JSON object makes getAsJsonObject
            // throw. It is re-parsed with fastjson, so nested objects and arrays in the map are
            // fastjson types, not Gson ones.
            JSONObject object = JSON.parseObject(data.get("property").getAsJsonObject().toString());
            // Entries are copied into a new HashMap so the field has its declared type. A present
            // property replaces any earlier map rather than merging into it.
            HashMap<String, Object> hashMap = new HashMap<>();
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
            property = hashMap;
        }
        // The wire key is afInApp while the field is isAfInApp; resolveData writes the same key.
        if (data.has("afInApp")) {
            isAfInApp = data.getAsJsonPrimitive("afInApp").getAsBoolean();
        }
    }

    @Override
    public JsonObject resolveData() {
        JsonObject data = new JsonObject();
        data.addProperty("name", name);
        data.addProperty("branch", branch);
        data.addProperty("afInApp", isAfInApp);
        data.addProperty("paySuccess", paySuccess);
        data.addProperty("firebase", firebase);

        // The map is serialised to a string with Gson and parsed back into a tree so it can be
        // added as a nested element. A null map becomes JSON null, which parseData skips, so a
        // report without properties parses again.
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        Gson gson = new Gson();
        String ss = gson.toJson(property, type);
        JsonElement element = new JsonParser().parse(ss);
        data.add("property", element);

        return data;
    }


    @Override
    public String toString() {
        return "SystemMsgAttachment{" +
                "name='" + name + '\'' +
                ", branch='" + branch + '\'' +
                ", firebase='" + firebase + '\'' +
                ", property='" + property + '\'' +
                '}';
    }

    /**
     * Converts a Gson array to a List, recursing into nested arrays and objects. Primitives and
     * nulls stay as Gson elements rather than Java values.
     */
    public static List<Object> jsonObjectToList(JsonArray jsonArray) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement value = jsonArray.get(i);
            if (value instanceof JsonArray) {
                list.add(jsonObjectToList((JsonArray) value));
            } else if (value instanceof JsonObject) {
                list.add(jsonObjectToMap((JsonObject) value));
            } else {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * Counterpart of jsonObjectToList for objects, and the two recurse into each other. For
     * {"a":[1,{"b":2}]} the result maps "a" to a list holding the element 1 and a map from "b" to
     * the element 2.
     */
    public static HashMap<String, Object> jsonObjectToMap(JsonObject jsonObject) {

        HashMap<String, Object> map = new HashMap<>();
        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();

        for (Map.Entry<String, JsonElement> entry : entrySet) {

            String key = entry.getKey();
            Object value = entry.getValue();

            if (value instanceof JsonArray) {
                map.put(key, jsonObjectToList((JsonArray) value));
            } else if (value instanceof JsonObject) {
                map.put(key, jsonObjectToMap((JsonObject) value));
            } else {
                map.put(key, value);
            }

        }
        return map;
    }
}
