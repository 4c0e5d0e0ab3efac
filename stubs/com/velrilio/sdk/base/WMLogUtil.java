// Stand-in for the ad SDK's logger: plain working replacement written from its callers.
package com.velrilio.sdk.base;

import android.util.Log;

public class WMLogUtil {

    private static final String TAG = "WindMill";

    /** Set by WindMillAd.setDebugEnable. */
    public static boolean debug;

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
