/*
 * Converts a JSON string into a nested HashMap. Objects keep their keys, and arrays become maps
 * keyed by their index as a string. Any nested array or object is serialized back to text and
 * passed to jsonToMap again. Empty input, unrecognised input and parse errors are logged, and the
 * method returns whatever map it has built up to that point.
 */
package com.u8.sdk.domestic.common.util;

import com.u8.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapUtil {


    /**
     * 将json串转成map
     *
     * @return Map<String, Object>
     */
    public static Map<String, Object> jsonToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            LogUtil.e("json2Map: 字符串格式错误");
            return map;
        }
        try {
            // Only the first character picks the branch, so leading whitespace falls through to
            // the error log and returns an empty map; for example, " {}" gives {}.
            if (json.charAt(0) == '[') {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object object = jsonArray.get(i);
                    if (object instanceof JSONArray || object instanceof JSONObject) {
                        // Array positions become the keys "0", "1", and so on, so [[1],{"a":2}]
                        // gives {"0":{"0":...},"1":{"a":2}}.
                        map.put("" + i, jsonToMap(object.toString().trim()));
                    } else {
                        // Scalar array elements are read through getString, while object values at
                        // the else branch below keep the object returned by get.
                        map.put("" + i, jsonArray.getString(i));
                    }
                }
            } else if (json.charAt(0) == '{') {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object object = jsonObject.get(key);
                    if (object instanceof JSONArray || object instanceof JSONObject) {
                        map.put(key, jsonToMap(object.toString().trim()));
                    } else {
                        map.put(key, object);
                    }
                }
            } else {
                LogUtil.e("json2Map: 字符串格式错误");
            }
        } catch (JSONException e) {
            // Entries already put before the exception stay in the returned map.
            LogUtil.e("json2Map: " + e.getMessage());
        }
        return map;
    }
}
