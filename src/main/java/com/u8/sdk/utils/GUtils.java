/*
 * Reads the device's ANDROID_ID, tests it for a run of zeros, and starts background threads.
 */
package com.u8.sdk.utils;

import android.content.Context;
import android.provider.Settings;

import com.u8.sdk.U8SDK;

/**
 * 设备与线程工具
 */
public class GUtils {

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ID comes back as an empty string, never null.
        return androidId == null ? "" : androidId;
    }

    /**
     * ANDROID_ID 含连续的 0 时视为无效设备号
     */
    public static boolean isDeviceUUID() {
        // Reads through the application held by U8SDK. An empty ID contains no zeros, so it yields
        // false.
        return getAndroidId(U8SDK.getInstance().getApplication()).contains("000000000000");
    }

    public static String getDeviceID(Context context) {
        return getAndroidId(context);
    }

    public static void runInThread(Runnable runnable) {
        // Each call starts a new thread, with no pooling.
        new Thread(runnable).start();
    }
}
