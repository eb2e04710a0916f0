package app.protocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads from JSON objects and arrays: a missing key or index gives null, "", 0 or false.
 */
public class JsonUtils {
    public static Object opt(JSONObject json, String key) {
        return json == null ? null : json.opt(key);
    }

    public static Object optArrayItem(JSONArray array, int index) {
        return array == null ? null : array.opt(index);
    }

    public static String optString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key);
    }

    public static int optInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key);
    }

    public static boolean optBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key);
    }

    public static JSONArray optJSONArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }
}
