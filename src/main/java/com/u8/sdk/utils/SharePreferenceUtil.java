/*
 * Stores values in the private "u8_share_data" preferences file, which is separate from
 * StoreUtils. Booleans stay booleans, and everything else is turned into a string.
 */
package com.u8.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写 SharedPreferences 中的布尔值和字符串
 */
public class SharePreferenceUtil {
    private static final String NAME = "u8_share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Numbers and null become text: 5 is stored as "5", and null as "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // The type of the default picks the reader, so it must match how the key was written.
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        return sp.getString(key, defValue == null ? null : String.valueOf(defValue));
    }
}
