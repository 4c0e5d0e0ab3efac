/*
 * Static logging helpers over android.util.Log. The overloads without a tag log under one fixed
 * SDK tag.
 */
package com.u8.sdk.utils;

import android.util.Log;

/**
 * SDK 日志工具
 */
public class LogUtil {
    private static final String TAG = "U8SDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Passes the throwable along, so its stack trace is logged with the message.
     */
    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
