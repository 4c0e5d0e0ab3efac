/*
 * Keeps pending orders in a dedicated SharedPreferences file. Because the file holds nothing else,
 * getAllData returns only these entries.
 */
package com.u8.sdk.domestic.pay.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 未完成订单的本地存储（独立的 SharedPreferences 文件），下次登录后重新查询
 */
public class PayStoreUtils {
    private static final String NAME = "u8_pay_orders";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously. The in-memory value is visible to reads at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static Map<String, ?> getAllData(Context context) {
        // Returns a map of the stored entries, which callers should treat as read-only.
        return sp(context).getAll();
    }
}
