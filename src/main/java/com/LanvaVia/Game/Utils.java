/*
 * Writes every message at Android's error log level, whatever its content.
 */
package com.LanvaVia.Game;

import android.util.Log;

public class Utils {
    public static void Loge(String tag, String msg) {
        Log.e(tag, msg);
    }
}
