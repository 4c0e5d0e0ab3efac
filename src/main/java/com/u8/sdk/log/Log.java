/*
 * Thin static wrappers that pass debug, warning and error messages with a caller-given tag
 * straight to android.util.Log.
 */
package com.u8.sdk.log;

/**
 * SDK 日志
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
