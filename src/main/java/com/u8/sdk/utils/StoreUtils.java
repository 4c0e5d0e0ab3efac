/*
 * Reads and writes booleans and strings in the private "u8_sdk_store" preferences file.
 * U8AutoPermission keeps its protocol flag here.
 */
package com.u8.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储
 */
public class StoreUtils {
    private static final String NAME = "u8_sdk_store";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read that
        // follows sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
