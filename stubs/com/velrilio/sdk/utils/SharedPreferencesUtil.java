// Stand-in for the ad SDK's preferences helper: plain working replacement written from its callers.
package com.velrilio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static final String NAME = "windmill_sdk";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
