package com.zalbero.android.base.http.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads from an org.json object: a missing key, a null object or a value of another
 * type gives the default (null for objects and strings).
 */
public class JsonUtils {

    public static int getInt(JSONObject json, String key, int defValue) {
        if (json == null) {
            return defValue;
        }
        return json.optInt(key, defValue);
    }

    public static String getString(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        return json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        return json.optJSONArray(key);
    }
}
